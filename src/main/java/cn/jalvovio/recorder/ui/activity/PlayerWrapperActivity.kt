package cn.jalvovio.recorder.ui.activity

/**
 * Adds nothing to PlayerActivity apart from an empty companion object.
 */
class PlayerWrapperActivity : PlayerActivity() {
    companion object
}
