package app.export

import com.jeremyliao.liveeventbus.LiveEventBus
import event.StopEvent
import http.HttpRequest
import http.HttpResponse

class ShutdownHandler : DownloadHandler() {
    override fun processRequest(req: HttpRequest, resp: HttpResponse) {
        val stopEvent = StopEvent()
        // This only posts StopEvent; whatever observes it performs the shutdown.
        LiveEventBus.get(StopEvent::class.java).post(stopEvent)
    }
}
