/*
 * Opens the system document picker for audio with multiple selection allowed, and turns the reply
 * into a list of content Uris; the input is unused.
 */
package app.activity.results

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract

class OpenAudioFilesContract : ActivityResultContract<Any?, Any?>() {

    override fun createIntent(context: Context, input: Any?): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "audio/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        // A cancelled pick returns null rather than an empty list, so callers can tell a cancel
        // apart from an OK with nothing attached.
        if (resultCode == Activity.RESULT_OK) {
            val uris = ArrayList<Uri>()
            // Multiple selections arrive as ClipData, a single one only as the intent's data
            val res = intent?.clipData ?: intent?.data
            if (res is ClipData) {
                // Each ClipData item's uri is collected in item order, so three picks give a list
                // of three.
                for (i in 0 until res.itemCount) {
                    val uri = res.getItemAt(i).uri
                    uris.add(uri)
                }
            } else if (res is Uri) {
                uris.add(res)
            }
            return uris
        }
        return null
    }
}
