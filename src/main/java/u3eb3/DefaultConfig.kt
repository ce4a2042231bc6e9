package u3eb3

import okhttp3.OkHttpClient

class u1d5a_2 : u3f90.u199c_2() {

    /**
     * Runs with a u4218_2 receiver, so the assignments set its fields.
     */
    val ᵚ: OkHttpClient.u4218_2.() -> Unit = {
        䏖 = false
        ᦜ = false
        䌥 = true
    }

    val ㆩ: Int = 10

}
