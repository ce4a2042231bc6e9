/*
 * Downloads a direct audio or video link for any host without its own extractor. On the IO
 * dispatcher it sends a HEAD request and throws AudioExtractError unless the content type starts
 * with audio/ or video/. It takes the file name from Content-Disposition, or else from the last
 * path segment of the URL. It splits that name into a base and an extension and passes them to
 * download, which reports each percentage to the callback on the main thread. A StringEvent
 * holding null is posted on LiveEventBus only after download returns without throwing.
 */
package cn.jalvovio.recorder.audiodownloader

import app.billing.download
import cn.jalvovio.recorder.R
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StringEvent
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger2

class ResourceExtractor : AudioExtractor() {

    override suspend fun downloadAudio(url: String, listener: Callback) {
        withContext(Dispatchers.IO) {
            var fileName: String? = null
            var fileExtension = ""
            Logger2.log("资源开始下载")
            // A HEAD request is enough to read the content type and file name
            val urlConnection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            urlConnection.setRequestMethod("HEAD")

            if (urlConnection is HttpsURLConnection) {
                val httpsURLConnection = urlConnection
                httpsURLConnection.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory())
                httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            }

            urlConnection.connect()
            val contentType = urlConnection.contentType
            // A response with no Content-Type is treated as not audio.
            val isAudioOrVideo = (contentType != null
                    && (contentType.startsWith("audio/") || contentType.startsWith("video/")))


            if (!isAudioOrVideo) {
                urlConnection.disconnect()
                throw AudioExtractError(R.string.url_is_not_audio_resource)
            }
            urlConnection.disconnect()

            val contentDisposition = urlConnection.getHeaderField("Content-Disposition")
            Logger2.log("contentDisposition:$contentDisposition")
            if (contentDisposition != null) {
                // For `filename="song.mp3"` the greedy group captures `song.mp3"`, and the quote
                // is stripped below.
                val fileNameRegexPattern = "filename\\*?=[\"']?(.+)\"?"
                fileName = regexGroup(fileNameRegexPattern, contentDisposition)
                if (fileName != null)
                    fileName = fileName.replace("\"", "")
            } else {
                // if the server didn't provide the file name
                // just use something from the URL
                // Strip query
                fileName = url.substringAfterLast('/', url).substringBefore("?")
            }

            // Handle special character encoding
            if (fileName != null) {
                // An RFC 5987 value such as "UTF-8''a%20b.mp3" splits into the charset and the
                // encoded name, which decodes to "a b.mp3".
                val parts = fileName.split("''")
                if (parts.size > 1) {
                    val decoder = parts[0]
                    fileName = URLDecoder.decode(parts[1], decoder)
                }
            }

            Logger2.log("文件名是:$fileName")
            withContext(Dispatchers.Main) {
                listener.onError(R.string.youtube_error2)
            }
            if (fileName != null) {
                // Only the text after the last dot becomes the extension: "x.final.mp3" gives
                // "mp3", and "x" gives "".
                val mdx = fileName!!.lastIndexOf(".")
                fileExtension = if (mdx == -1)
                    ""
                else
                    fileName!!.substring(1 + mdx, fileName!!.length)
            }

            // Drops only the last extension, so "x.final.mp3" becomes "x.final".
            val name = fileName?.substringBeforeLast(".") ?: "123"
            // Each progress update switches to the main dispatcher before it reaches the listener.
            withContext(Dispatchers.IO) { download(name, fileExtension, url) { percentage ->
                withContext(Dispatchers.Main) {
                    listener.onProgress(percentage)
                }
            } }
            LiveEventBus.get(StringEvent::class.java).post(StringEvent(null))
        }

    }

    companion object {
        private val FLAG = 0
    }
}
