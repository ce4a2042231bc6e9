/*
 * Defines a contract that turns a typed input into a launch Intent and parses the returned result
 * code and Intent into a typed output.
 */
package app.contract

import android.content.Intent
import androidx.activity.ComponentActivity
import java.io.Serializable

abstract class ActivityResultContract<I, O> {
    open fun getSynchronousResult(
        context: ComponentActivity,
        input: I
    ): SynchronousResult<O>? {
        // Null means no result is available without launching the Intent.
        return null
    }

    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class SynchronousResult<T>(serializable: Serializable) {
        @Suppress("UNCHECKED_CAST")
        val value: T = serializable as T
    }
}
