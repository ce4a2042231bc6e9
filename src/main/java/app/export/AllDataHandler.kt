/*
 * Serves a JSON list of every recording directory with its records. Directory entries come from
 * the progress DAO, with an "Unknown" entry put first, and each one's records come from the wave
 * DAO. Each record becomes an ApiRecord with its date, duration and size formatted as text. The
 * directory's icon is tinted white, drawn into a bitmap and sent as Base64 PNG text. The sections
 * are added in directory order, turned into JSON by Gson and written to the response, which must
 * be an HttpResponseWriter for the cast to work.
 */
package app.export

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.VectorDrawable
import android.util.Base64
import androidx.core.content.ContextCompat
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.model.ApiRecord
import cn.jalvovio.recorder.model.ApiSection
import cn.jalvovio.recorder.model.RecordDir
import ro.polak.http.servlet.impl.HttpServletResponseImpl as HttpResponseWriter
import ro.polak.http.servlet.HttpServletRequest as HttpRequest
import ro.polak.http.servlet.HttpServletResponse as HttpResponse
import com.google.gson.Gson
import app.billing.AppUtils
import app.billing.AudioConstants
import android.text.format.Formatter
import app.billing.TimeFormatter
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class AllDataHandler : DownloadHandler() {
    override fun processRequest(req: HttpRequest, resp: HttpResponse) {
        val responseData = ArrayList<ApiSection>()

        // toMutableList gives a list that add(0, ...) can change, so the "Unknown" entry can be
        // put in front.
        val recordDirs = AppUtils.getProgressDao().getAllFiltered(false)
            .map {
                it.recordDir
            }.toMutableList()

        // Records without a directory are listed under a leading "Unknown" section
        recordDirs.add(0, RecordDir("Unknown", System.currentTimeMillis(), System.currentTimeMillis(), 0))
        // Directories with an id list their own records; a directory without one, such as the
        // leading "Unknown" entry, gets the records that have no directory instead.
        recordDirs.forEach { dir ->
            val records = if (dir.id != null) {
                AppUtils.getWaveDao().getRecordsByDirAndFlag(dir.id?.toString(), false)
            } else {
                AppUtils.getWaveDao().getRecordHistory()
            }.map { record ->
                ApiRecord(
                    id = record.id ?: 0L,
                    name = record.name,
                    path = record.path,
                    date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(record.createdTime)),
                    duration = TimeFormatter.format(record.duration, false),
                    size = Formatter.formatFileSize(MainApp.instance, record.size),
                    hasText = record.hasSpeech ?: false
                )
            }

            // An out-of-range index such as -1, or 7 when there are five icons, falls back to the
            // first icon; first() throws if iconIds is empty.
            val drawableSourceId =
                if (dir.iconIndex in 0..AudioConstants.iconIds.lastIndex) AudioConstants.iconIds[dir.iconIndex] else AudioConstants.iconIds.first()
            // The cast throws ClassCastException if the resource is not a vector drawable.
            val drawable = ContextCompat.getDrawable(MainApp.instance, drawableSourceId) as VectorDrawable

            // mutate gives this drawable its own state, so the white tint does not change other
            // drawables loaded from the same resource.
            drawable.mutate()
            drawable.setTint(Color.WHITE)

            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)

            // The bounds cover the whole canvas, so the icon is drawn at its full intrinsic size.
            drawable.setBounds(0, 0, canvas.width, canvas.height)

            drawable.draw(canvas)

            val baos = ByteArrayOutputStream()

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)

            val byteArrayImage: ByteArray = baos.toByteArray()

            // Flag 0 is Base64.DEFAULT, which puts line breaks inside the encoded text.
            val image = Base64.encodeToString(byteArrayImage, 0)

            responseData.add(
                ApiSection(
                    image, dir.name, records
                )
            )
        }
        (resp as HttpResponseWriter).writer.write(Gson().toJson(responseData))
    }
}
