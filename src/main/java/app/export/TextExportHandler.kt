/*
 * Exports a recording's text for one or more languages named in the comma-separated "languages"
 * parameter. A single language is sent as "<record name>.txt"; several are packed in memory into
 * "<record name>.zip" with one text entry per language, named through the same display-name lookup
 * LanguageListHandler uses. exportText gathers the record's entries for one language, turns their
 * HTML into plain text and joins them line by line.
 */
package app.export

import android.os.Build
import android.text.Html
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import app.billing.AppUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import ro.polak.http.servlet.impl.HttpServletResponseImpl as HttpResponseWriter
import ro.polak.http.servlet.impl.HttpServletRequestImpl as ServerRequest
import ro.polak.http.servlet.HttpServletRequest as HttpRequest
import ro.polak.http.servlet.HttpServletResponse as HttpResponse
import app.logging.Logger2

class TextExportHandler : DownloadHandler() {

    @Throws(IOException::class)
    override fun processRequest(request: HttpRequest, response: HttpResponse) {
        val id = (request as ServerRequest).params["id"]!!
        val languages = request.params["languages"]!!
        // Splitting "source,en" gives ["source", "en"]; parts are not trimmed, so "source, en"
        // yields " en" with its leading space.
        val language = languages.split(",")
        val record = AppUtils.getWaveDao().getRecordById(id)
        Logger2.logger.info("languageCode:$language")
        if (record == null || language.isEmpty()) {
            (response as HttpResponseWriter).writer.write("text not found")
            return
        }

        // The length is known up front because the text is built fully in memory.
        if (language.size == 1) {
            val textData = exportText(id.toLong(), language[0])
            sendAttachment(
                record.name + ".txt", textData.size.toLong(),
                ByteArrayInputStream(textData), response
            )
        } else {
            // The whole archive is built in memory before sending, since sendAttachment needs its
            // length first.
            val os = ByteArrayOutputStream()
            val zos = ZipOutputStream(os)
            language.forEach {
                val textData = exportText(id.toLong(), it)
                val languageValue: String =
                    when (it) {
                        "source" -> {
                            AppUtils.getFormattedString(R.string.source)
                        }
                        else -> {
                            // A code missing from languageValues gives index -1, getOrNull returns
                            // null, and the raw code names the entry.
                            languageNames!!.getOrNull(languageValues!!.indexOfFirst { lang -> lang == it }) ?: it
                        }
                    }
                // A language listed twice repeats this entry name, which ZipOutputStream rejects
                // with a ZipException.
                zos.putNextEntry(ZipEntry("${record.name}_${languageValue}.txt"))
                zos.write(textData)
                zos.closeEntry()
            }
            // Closing writes the archive's central directory, so os must be read only after this.
            zos.close()
            val zipData = os.toByteArray()
            sendAttachment(
                record.name + ".zip", zipData.size.toLong(),
                ByteArrayInputStream(zipData), response
            )
        }
    }


    private val languageNames: Array<String>?
            by lazy { MainApp.instance.resources.getStringArray(R.array.language_names) }

    private val languageValues: Array<String>?
            by lazy { MainApp.instance.resources.getStringArray(R.array.language_values) }

    companion object {
        fun exportText(id: Long, language: String): ByteArray {
            // "source" is passed to the DAO as a null keyword; any other value is passed
            // unchanged.
            val textList = AppUtils.getPlaybackDao().findByRecordAndKeyword(id, if (language == "source") null else language)
            val content = textList.joinToString(
                separator = "\n",
            ) {
                // Each fromHtml result is a Spanned whose toString, used by joinToString, is the
                // text without tags.
                val con = it.content
                // FROM_HTML_MODE_COMPACT needs API 24; older devices use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(con, Html.FROM_HTML_MODE_COMPACT) //先将span标签删除
                } else {
                    Html.fromHtml(con) //先将span标签删除
                }
            }
            // The bytes use the platform default charset.
            return content.toByteArray(Charset.defaultCharset())
        }
    }
}
