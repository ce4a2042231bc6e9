/*
 * Cancels the held OkHttp call on every invocation, ignoring the throwable.
 */
package u3eb3

import okhttp3.Call

class u199c_2(ᒹ: Call) : (Throwable?) -> Unit {
    val ᒹ: Call = ᒹ

    override fun invoke(e: Throwable?) {
        ᒹ.cancel()
    }
}
