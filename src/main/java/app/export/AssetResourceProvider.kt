package app.export

import android.content.res.AssetManager
import ro.polak.http.resource.provider.ResourceProvider
import ro.polak.http.servlet.impl.HttpServletRequestImpl
import ro.polak.http.servlet.impl.HttpServletResponseImpl
import ro.polak.http.utilities.FileUtilities
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection

/**
 * Serves the web UI bundled in the app's assets under [BASE] (index.html, login.html, ...).
 * It is asked after the file provider for the external static directory, so a file placed
 * there overrides the bundled one.
 */
class AssetResourceProvider(private val assets: AssetManager) : ResourceProvider {

    override fun exists(path: String): Boolean {
        val name = assetName(path) ?: return false
        // Opening a directory fails, so only files count.
        return try {
            assets.open(name).close()
            true
        } catch (e: IOException) {
            false
        }
    }

    @Throws(IOException::class)
    override fun sendFile(path: String, request: HttpServletRequestImpl, response: HttpServletResponseImpl) {
        val name = assetName(path) ?: throw FileNotFoundException(path)
        // Compressed assets have no known length, so the file is read whole first.
        val bytes = assets.open(name).use(InputStream::readBytes)
        val extension = FileUtilities.getExtension(name)
        // The request carries the context (and so the server's MIME table) when it came through
        // the servlet dispatcher.
        val mimeType = request.context?.server?.mimeTypeMapping?.getMimeType(extension)
            ?: URLConnection.guessContentTypeFromName(name)
            ?: "application/octet-stream"
        response.status = "HTTP/1.1 200 OK"
        response.setContentType(mimeType)
        response.setContentLength(bytes.size.toLong())
        response.outputStream.write(bytes)
        response.flush()
    }

    override fun shutdown() {
        // Nothing is held between requests.
    }

    /** The asset name for a request path, or null for paths that leave [BASE]. */
    private fun assetName(path: String): String? {
        val relative = path.trimStart('/')
        if (relative.isEmpty() || relative.split('/').any { it == ".." || it == "." || it.isEmpty() }) {
            return null
        }
        return "$BASE/$relative"
    }

    companion object {
        /** Asset folder that holds the static pages. */
        const val BASE = "www"
    }
}
