package cn.jalvovio.recorder.ui.activity

/**
 * Adds nothing to PlayerProActivity apart from an empty companion object.
 */
class PlayerWrapperActivity : PlayerProActivity() {
    companion object
}
