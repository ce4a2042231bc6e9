/*
 * Creates a message dialog without showing it. Its context falls back from the given activity to
 * the tracked top activity, and then to the application instance.
 */
package app.listeners2

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.billing.ActivityTracker
import cn.jalvovio.recorder.MainApp

object MessageDialog {
    @JvmStatic fun showMessage(activity: AppCompatActivity?, @StringRes message:Int): AlertDialog {
        val context = activity ?: ActivityTracker.getTopActivity() ?: MainApp.instance
        // The plain message view of AlertDialog shows the text.
        return AlertDialog.Builder(context).setMessage(message).create()
    }
}
