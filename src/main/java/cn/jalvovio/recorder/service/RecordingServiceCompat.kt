package cn.jalvovio.recorder.service

import app.billing.AppSettings
import cn.jalvovio.recorder.model.Record

// Names RecordingService reads under other names than their owners declare.

/** The keep-notification setting (AppSettings.recordKeepNotification). */
internal fun AppSettings.recordKeepNotification2(): Boolean = recordKeepNotification

/** Whether the record is finished (Record.isComplete). */
internal var Record.complete: Boolean
    get() = isComplete
    set(value) { isComplete = value }
