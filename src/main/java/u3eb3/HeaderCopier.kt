package u3eb3

import u3be1.u117a_2

class u3a25_2(
    val ᒹ: u117a_2.u4218_2,
) : (String, String) -> Unit {
    override fun invoke(key: String, value: String) {
        // Content-Length is dropped; every other header is copied through.
        if (key == "Content-Length") {
            return
        }

        ᒹ.ㆩ.䈘(key, value)
    }

}
