/*
 * Returns, as a JSON array, the languages a recording can be exported in: a "source" entry first,
 * then one entry per code stored for the record, each paired with a display name looked up in the
 * app's string arrays.
 */
package app.export

import cn.jalvovio.recorder.model.LanguageCode
import app.billing.AppUtils
import com.google.gson.Gson
import ro.polak.http.servlet.impl.HttpServletResponseImpl as HttpResponseWriter
import ro.polak.http.servlet.impl.HttpServletRequestImpl as ServerRequest
import ro.polak.http.servlet.HttpServletRequest as HttpRequest
import ro.polak.http.servlet.HttpServletResponse as HttpResponse
import app.logging.Logger2
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R

class LanguageListHandler : DownloadHandler() {


    /**
     * Loaded on first use and kept for the handler's life; entries are matched by index with
     * languageValues.
     */
    private val languageNames: Array<String>?
            by lazy { MainApp.instance.resources.getStringArray(R.array.language_names) }

    private val languageValues: Array<String>?
            by lazy { MainApp.instance.resources.getStringArray(R.array.language_values) }


    override fun processRequest(request: HttpRequest, response: HttpResponse) {
        // The id must be present for the !! and numeric for toLong below, which throws
        // NumberFormatException otherwise.
        val id = (request as ServerRequest).params["id"]!!
        val record = AppUtils.getWaveDao().getRecordById(id)

        //转录记录的码
        val languageCodes = AppUtils.getPlaybackDao().getAllByRecordId(id.toLong())
        Logger2.logger.info("transcriptionCodes:$languageCodes")
        // indexOfFirst finds the code's position in languageValues and the name at that same index
        // is used; a code not found gives -1, getOrNull returns null and the raw code is shown
        // instead.
        val transcriptionCodes = languageCodes.map { code ->
                LanguageCode(languageNames!!.getOrNull(languageValues!!.indexOfFirst { it == code }) ?: code,code)
            }.toMutableList()

        // Inserting at index 0 keeps the source entry first in the JSON.
        transcriptionCodes.add(0,  LanguageCode(AppUtils.getFormattedString(R.string.source),"source"))

        if (record == null || transcriptionCodes.isEmpty()) {
            (response as HttpResponseWriter).writer.write("text not found")
            return
        }
        Logger2.logger.info("该语言有:$transcriptionCodes")
        (response as HttpResponseWriter).writer.write(Gson().toJson(transcriptionCodes))

    }


}
