/*
 * Serves a stored recording as a download: it looks up the record by the "id" parameter, checks
 * that its file still exists, and passes a stream over that file to sendAttachment, which closes
 * it.
 */
package app.export

import app.billing.AppUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import ro.polak.http.servlet.impl.HttpServletResponseImpl as HttpResponseWriter
import ro.polak.http.servlet.impl.HttpServletRequestImpl as ServerRequest
import ro.polak.http.servlet.HttpServletRequest as HttpRequest
import ro.polak.http.servlet.HttpServletResponse as HttpResponse

class FileDownloadHandler : DownloadHandler() {

    @Throws(IOException::class)
    override fun processRequest(request: HttpRequest, response: HttpResponse) {
        // A request without "id" throws here.
        val id = (request as ServerRequest).params["id"]!!
        val record = AppUtils.getWaveDao().getRecordById(id)

        // Covers both an unknown id and a record whose file has been removed; the reply is plain
        // text, not an error status.
        if (record == null || !File(record.path).exists()) {
            (response as HttpResponseWriter).writer.write("file not found")
            return
        }

        val recordingFile = File(record.path)
        sendAttachment(
            recordingFile.name,
            recordingFile.length(),
            FileInputStream(recordingFile),
            response
        )
    }

}
