/*
 * One transcription entry, holding a record's id, name, duration and creation time, plus an error
 * flag.
 */
package cn.jalvovio.recorder.model

import java.util.Date

class TranscriptionHistory {
    var recordId: Long? = null
    var recordName: String? = null
    var recordDuration: Long? = null
    var createTime: Date? = null
    /**
     * The constructor never sets error, so it stays false unless assigned.
     */
    var error: Boolean = false

    constructor(recordId: Long?, recordName: String?, recordDuration: Long?, createTime: Date?) {
        this.recordId = recordId
        this.recordName = recordName
        this.recordDuration = recordDuration
        this.createTime = createTime
    }

    constructor()
}
