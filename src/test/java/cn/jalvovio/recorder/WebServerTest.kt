/*
 * Starts the transfer server directly on a free port with the pin 4321 and checks, through a
 * client on this machine, that the page is served to anyone while the recordings list needs a
 * login. Fields keep the server for teardown and the session cookie between requests.
 */
package cn.jalvovio.recorder

import app.export.ServerAddressNotifier
import app.export.WebServerConfigFactory
import app.webserver.WebServer
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordDir
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import javax.net.ServerSocketFactory

/** The Wi-Fi transfer server as WebServerSheet starts it, asked by a client on this machine. */
@RunWith(RobolectricTestRunner::class)
class WebServerTest {

    private var server: WebServer? = null
    private var cookie: String? = null

    @After
    fun stop() {
        // Stops the accept loop and closes the socket, freeing the port for later tests.
        server?.server?.let { it.listening = false; it.serverSocket.close() }
        System.clearProperty("server.port")
    }

    /**
     * Sends a GET, or a form POST when form is given, and returns status and body.
     */
    private fun request(port: Int, path: String, form: String? = null): Pair<Int, String> {
        val c = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
        cookie?.let { c.setRequestProperty("Cookie", it) }
        if (form != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(form.toByteArray()) }
        }
        c.getHeaderField("Set-Cookie")?.let { cookie = it.substringBefore(';') }
        // Bodies of 400 and above come from the error stream, and a missing stream gives "".
        val body = (if (c.responseCode < 400) c.inputStream else c.errorStream)?.use { String(it.readBytes()) } ?: ""
        return c.responseCode to body
    }

    @Test
    fun pageIsServedAndTheRecordingsAreListedOnlyAfterTheLogin() {
        val db = MainApp.instance.db
        Executors.newSingleThreadExecutor().submit(Callable {
            val dir = db.recordDirDao().insert(RecordDir("Work", 1L, 1L, 0))
            db.recordDao().insertRecord(Record("meeting", 1000, 1L, 1L, 0, "/r/meeting.wav", "wav", 10, 44100, 1,
                128000, 1f, 1f, dir, isComplete = true))
        }).get()
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("server.port", port.toString())
        // The notifier and the server refer to each other, so the server is set on the notifier
        // after both exist.
        val notifier = ServerAddressNotifier("4321") {}
        server = WebServer(WebServerConfigFactory("4321"), ServerSocketFactory.getDefault(), notifier)
        notifier.server = server
        server!!.start()

        val (status, page) = request(port, "/")
        assertEquals(200, status)
        assertTrue(page.contains("<html", ignoreCase = true))

        // Without the cookie the data request answers with something naming the login.
        assertTrue(request(port, "/app/getAllData").second.contains("login"))
        // A wrong pin gives an empty body and no working session.
        assertEquals("", request(port, "/app/login", "pin=0000").second)
        assertEquals("/", request(port, "/app/login", "pin=4321").second)
        val data = request(port, "/app/getAllData").second
        assertTrue(data, data.contains("Work") && data.contains("meeting"))
    }
}
