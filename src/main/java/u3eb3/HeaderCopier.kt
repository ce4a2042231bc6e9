/*
 * Adds each header pair to the wrapped Request.Builder, skipping exactly "Content-Length".
 */
package u3eb3

import okhttp3.Request

class u3a25_2(
    val ᒹ: Request.Builder,
) : (String, String) -> Unit {
    override fun invoke(key: String, value: String) {
        if (key == "Content-Length") {
            return
        }

        ᒹ.addHeader(key, value)
    }

}
