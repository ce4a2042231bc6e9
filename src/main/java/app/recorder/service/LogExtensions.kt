package app.recorder.service

import app.logging.Logger2

/** Logs this text at info level (the loopers' `"...".info()`). */
internal fun String.info() = Logger2.logger.info(this)
