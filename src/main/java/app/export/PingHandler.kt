package app.export

import http.HttpHandler
import http.HttpRequest
import http.HttpResponse

/**
 * The server's reachability check; it answers with an empty response.
 */
class PingHandler : HttpHandler() {
    override fun handle(req: HttpRequest, resp: HttpResponse) {
        // Nothing to do: the default empty response answers the ping
    }
}
