package app.billing

import app.logging.Logger2

// The app log (Logger2) under the names this package's recorder, file and speech code call it by.

/** Logger2 itself, used as the log's message sink: sink.log(message), sink.error(throwable). */
internal val Logger2.sink: Logger2 get() = this

/** A plain message line. */
internal fun Logger2.logMessage(message: String) = log(message)
