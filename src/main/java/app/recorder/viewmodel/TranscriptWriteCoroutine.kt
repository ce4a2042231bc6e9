/*
 * Exports the view model's transcripts as a plain-text document inside a document tree URI. Each
 * entry's HTML content is reduced to plain text. A text/plain document named fileName is then
 * created under the tree's root, and each entry is written as one line. If creating the document
 * fails, nothing is written, but onDone still runs on the main thread.
 */
package app.recorder.viewmodel

import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.text.Html
import androidx.documentfile.provider.DocumentFile
import cn.jalvovio.recorder.MainApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TranscriptWriteCoroutine(
    private val viewModel: TranscriptViewModel,
    private val uri: Uri,
    private val fileName: String,
    private val onDone: () -> Unit
) {
    suspend fun run() {
        val outStr = viewModel.transcripts.value
            ?.map {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(it.content, Html.FROM_HTML_MODE_COMPACT).toString()
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(it.content).toString()
                }
            }


        // Turns the tree URI into the document URI of the tree's root, which createDocument needs
        // as the parent.
        val treeDocument = DocumentsContract.buildDocumentUriUsingTree(
            uri, DocumentsContract.getTreeDocumentId(uri)
        )

        val documentUri = try {
            DocumentsContract.createDocument(
                MainApp.instance.contentResolver,
                treeDocument, "text/plain", fileName
            )
        } catch (e: Exception) {
            null
        }
        val outDoc = if (documentUri != null) {
            DocumentFile.fromSingleUri(MainApp.instance, documentUri)
        } else {
            null
        }
        outDoc?.uri?.let {
            val opt = MainApp.instance.contentResolver.openOutputStream(it)
            try {
                // Example: two entries "a" and "b" produce the bytes "a\nb\n".
                outStr?.forEach {
                    opt?.write(("$it\n").toByteArray())
                }
            } finally {
                opt?.close()
            }
        }
        withContext(Dispatchers.Main) {
            onDone()
        }
    }
}
