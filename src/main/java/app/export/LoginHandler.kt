/*
 * Checks a posted PIN against one read from the servlet context and, on a match, marks the session
 * as logged in so DownloadHandler lets later requests through.
 */
package app.export

import ro.polak.http.servlet.ServletConfig as HandlerConfig
import ro.polak.http.servlet.impl.HttpServletResponseImpl as HttpResponseWriter
import ro.polak.http.servlet.impl.HttpServletRequestImpl as ServerRequest
import ro.polak.http.servlet.impl.ServletContextImpl as SessionStore
import ro.polak.http.servlet.HttpServletRequest as HttpRequest
import ro.polak.http.servlet.HttpServletResponse as HttpResponse
import java.security.MessageDigest

class LoginHandler : DownloadHandler() {

    private var pin: String? = null

    /**
     * Replaces the base service, so this handler is reachable without the session flag; non-POST
     * requests and wrong PINs get an empty body.
     */
    override fun service(request: HttpRequest, response: HttpResponse) {
        request as ServerRequest
        if (request.requestLine.requestMethod == "POST") {
            val pin = request.postParams["pin"]
            val expected = this.pin
            // MessageDigest.isEqual compares the byte arrays in time that does not depend on where
            // they first differ.
            if (pin != null && expected != null &&
                MessageDigest.isEqual(pin.toByteArray(Charsets.UTF_8), expected.toByteArray(Charsets.UTF_8))
            ) {
                val session = request.session(true)
                session.setAttribute("isLogin", true)
                (response as HttpResponseWriter).writer.write("/")
            }
        }
    }

    /**
     * The service above does not call this.
     */
    override fun processRequest(request: HttpRequest, response: HttpResponse) {
    }

    override fun init(config: HandlerConfig) {
        super.init(config)
        // When the context has no "pin" attribute this stays null and every POST fails the check.
        pin = (config.context as SessionStore).getAttribute("pin") as String?
    }
}
