package u3eb3

import u3be1.u3e78_2

class u1d5a_2 : u3f90.u199c_2() {

    /**
     * Runs with a u4218_2 receiver, so the assignments set its fields.
     */
    val ᵚ: u3e78_2.u4218_2.() -> Unit = {
        䏖 = false
        ᦜ = false
        䌥 = true
    }

    val ㆩ: Int = 10

}
