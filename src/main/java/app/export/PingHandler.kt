package app.export

import ro.polak.http.servlet.HttpServlet as HttpHandler
import ro.polak.http.servlet.HttpServletRequest as HttpRequest
import ro.polak.http.servlet.HttpServletResponse as HttpResponse

/**
 * The server's reachability check; it answers with an empty response.
 */
class PingHandler : HttpHandler() {
    override fun handle(req: HttpRequest, resp: HttpResponse) {
        // Nothing to do: the default empty response answers the ping
    }
}
