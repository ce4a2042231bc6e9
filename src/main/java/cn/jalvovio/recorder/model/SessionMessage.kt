/*
 * Holds the mutable state of one session message: status, progress, paths, content, download and
 * error text. The message is updated in place by copying from another message.
 */
package cn.jalvovio.recorder.model

class SessionMessage {

    var ts: String = ""

    var status: Int = 0

    var progress: Int = 0

    var pth: String = ""

    var sid: String = ""

    var content: String = ""

    var download: String = ""

    var error: String = ""

    var length: Int = 0

    var type: Int = 0

    var userTs: Long = 0

    var uid = ""

    /**
     * Copies only ts, status, progress, pth, content, download, error and userTs, so sid, length,
     * type and uid keep their current values.
     */
    fun copy(sessionMessage: SessionMessage) {
        this.ts = sessionMessage.ts
        this.status = sessionMessage.status
        this.progress = sessionMessage.progress
        this.pth = sessionMessage.pth
        this.content = sessionMessage.content
        this.download = sessionMessage.download
        this.error = sessionMessage.error
        this.userTs = sessionMessage.userTs
    }

    /**
     * Codes run from 1 to 4, while status starts at 0, which matches none of them.
     */
    companion object {
        val QUEUE = 1
        val SUCCESS = 2
        val ERROR = 3
        val DOWNLOADING = 4
    }
}
