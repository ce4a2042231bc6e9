package app.recorder.service

/**
 * Failures PlayerService reports to its PlayerCallback listeners: the record to play was not
 * found, or the player could not be set up for it.
 */
enum class PlaybackEvent {
    NO_RECORD,
    FAIL
}
