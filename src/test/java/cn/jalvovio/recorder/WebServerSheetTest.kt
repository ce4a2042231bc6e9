/*
 * Checks Wi-Fi transfer end to end: the menu opens the transfer sheet, a plain HTTP client logs in
 * with the sheet's token, downloads a stored recording byte for byte, then asks for shutdown. The
 * session cookie from the login is kept and sent on each later request, so the login has to come
 * first.
 */
package cn.jalvovio.recorder

import android.os.Looper
import app.billing.AppSettings
import app.listeners2.WebServerSheet
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Wi-Fi transfer from the main menu: the sheet starts the server, a browser-like client fetches a recording. */
@RunWith(RobolectricTestRunner::class)
class WebServerSheetTest {

    @After
    fun clear() {
        // Clears the port so a later test does not bind the same number.
        System.clearProperty("server.port")
    }

    @Test
    fun theSheetFromTheMenuServesARecordingUntilShutdownClosesIt() {
        val file = File(MainApp.instance.filesDir, "interview.wav").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        // The insert runs on another thread and get() waits for it, so the row id exists before
        // the download asks for it.
        val id = Executors.newSingleThreadExecutor().submit(Callable {
            MainApp.instance.db.recordDao().insertRecord(Record("interview", 1000, 1L, 1L, Long.MAX_VALUE, file.path,
                "wav", file.length(), 8000, 1, 0, 1f, 1f, null, isComplete = true))
        }).get()
        // Binding port 0 picks a free port, which is then released and handed to the server
        // through the property.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("server.port", port.toString())
        AppSettings.isAgree = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        activity.handleMenuItemSelected(activity.binding.navigationView.menu.findItem(R.id.menu_wifi_transfer))
        val sheet = ShadowDialog.getLatestDialog() as WebServerSheet
        assertTrue(sheet.isShowing)
        val shown = sheet.binding.textView.text.toString()
        // The sheet's text must show both the chosen port and the token a client needs.
        assertTrue(shown, shown.contains(":$port") && shown.contains(sheet.token))

        var cookie: String? = null
        fun get(path: String, form: String? = null): HttpURLConnection =
            (URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection).apply {
                cookie?.let { setRequestProperty("Cookie", it) }
                if (form != null) {
                    requestMethod = "POST"; doOutput = true
                    outputStream.use { it.write(form.toByteArray()) }
                }
                // Reading a header sends the request, so a POST body has to be written before this
                // line.
                getHeaderField("Set-Cookie")?.let { cookie = it.substringBefore(';') }
            }
        // The right pin answers with the body "/", and its Set-Cookie becomes the session cookie.
        assertEquals("/", get("/app/login", "pin=${sheet.token}").inputStream.use { String(it.readBytes()) })
        val download = get("/app/download/audio?id=$id")
        assertEquals(200, download.responseCode)
        assertArrayEquals(file.readBytes(), download.inputStream.use { it.readBytes() })

        get("/app/shutdown").responseCode
        // The sheet closes through work posted to the main looper, which Robolectric runs only
        // when idled, so the loop idles it until the sheet closes or 10 seconds pass.
        val end = System.currentTimeMillis() + 10000
        while (sheet.isShowing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertFalse(sheet.isShowing)
        // A refused connection shows the server socket is closed.
        assertTrue(runCatching { java.net.Socket("127.0.0.1", port).close() }.exceptionOrNull() is ConnectException)
    }
}
