/*
 * Handles a shutdown request by posting a new StopEvent on LiveEventBus's StopEvent channel and
 * leaves the response empty.
 */
package app.export

import com.jeremyliao.liveeventbus.LiveEventBus
import event.StopEvent
import ro.polak.http.servlet.HttpServletRequest as HttpRequest
import ro.polak.http.servlet.HttpServletResponse as HttpResponse

class ShutdownHandler : DownloadHandler() {
    override fun processRequest(req: HttpRequest, resp: HttpResponse) {
        val stopEvent = StopEvent()
        LiveEventBus.get(StopEvent::class.java).post(stopEvent)
    }
}
