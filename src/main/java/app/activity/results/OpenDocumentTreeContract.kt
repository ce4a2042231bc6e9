/*
 * Asks the system picker for a directory tree, optionally starting at a given Uri, and returns the
 * chosen tree Uri or null.
 */
package app.activity.results

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract

class OpenDocumentTreeContract : ActivityResultContract<Uri?, Uri?>() {
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A non-OK code and a missing intent both give null.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return intent.data
        }
        return null
    }

    override fun createIntent(context: Context, input: Uri?): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
            putExtra(DocumentsContract.EXTRA_INITIAL_URI, input as Uri?)
        }
    }
}
