/*
 * Gates every request on a session flag and gives subclasses one way to stream a named attachment.
 * service creates or reuses the session, reads the "isLogin" attribute that LoginHandler sets, and
 * hands over to processRequest only when that flag is true; otherwise the whole body is the text
 * "/login.html". sendAttachment takes the MIME type from the name's extension via the server's
 * mapping, sets the length and disposition headers, then copies the given stream into the response
 * and closes it.
 */
package app.export

import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import ro.polak.http.exception.UnexpectedSituationException
import ro.polak.http.servlet.impl.HttpServletResponseImpl as HttpResponseWriter
import ro.polak.http.servlet.impl.HttpServletRequestImpl as ServerRequest
import ro.polak.http.servlet.impl.ServletContextImpl as SessionStore
import ro.polak.http.utilities.IOUtilities
import ro.polak.http.servlet.HttpServlet as HttpHandler
import ro.polak.http.servlet.HttpServletRequest as HttpRequest
import ro.polak.http.servlet.HttpServletResponse as HttpResponse
import ro.polak.http.utilities.FileUtilities

abstract class DownloadHandler : HttpHandler() {

    @Throws(IOException::class)
    override fun service(request: HttpRequest, response: HttpResponse) {
        // session(true) creates a session when the request carries none, so for a new visitor the
        // attribute read below is simply null.
        val session = (request as ServerRequest).session(true)
        // A missing flag and a false flag both fail the check below.
        val isLogin = session.getAttribute("isLogin") as Boolean?
        if (isLogin != true) {
            (response as HttpResponseWriter).writer.write("/login.html")
        } else {
            processRequest(request, response)
        }
    }

    @Throws(IOException::class)
    abstract fun processRequest(request: HttpRequest, response: HttpResponse)

    @Throws(IOException::class)
    fun sendAttachment(name: String,
                       length: Long,
                       inputStream: InputStream,
                       response: HttpResponse) {
        // config is only set once init has run, so calling this earlier throws on the !!.
        val mimeType = (this.config!!.context as SessionStore)
            .server.mimeTypeMapping.getMimeType(FileUtilities.getExtension(name))

        (response as HttpResponseWriter).contentType = mimeType
        response.setContentLength(length)
        // URLEncoder applies form encoding, so spaces become '+': "my note.txt" is sent as
        // "my+note.txt".
        response.headers.addHeader("Content-Disposition", "attachment; filename=" + try {
            URLEncoder.encode(
                name, StandardCharsets.UTF_8.name()
            )
        } catch (e: UnsupportedEncodingException) {
            throw UnexpectedSituationException("Encoding is not supported.", e)
        }
        )
        // The finally closes the caller's stream even when writing fails; the response output
        // stream is flushed but left open.
        try {
            val responseOutputStream = response.outputStream
            val buffer = ByteArray(4096)
            var read: Int
            // read returns -1 at end of stream, which ends the loop, and each pass writes only the
            // bytes actually read, so a 10000-byte input goes out as 4096, 4096 and 1808.
            while (inputStream.read(buffer).also { read = it } > 0) {
                responseOutputStream.write(buffer, 0, read)
            }
            responseOutputStream.flush()
        } finally {
            IOUtilities.closeSilently(inputStream)
        }
    }

}
