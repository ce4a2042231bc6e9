package app.recorder.viewmodel

/**
 * ## ProgressWatcher - 进度监听器
 *
 * ### 功能描述
 * 进度完成回调，接收进度值，
 * 当进度达到 100 时触发 onComplete 回调。
 *
 * @param onComplete 进度达到 100 时的完成回调
 */
class ProgressWatcher(
    private val onComplete: () -> Unit
) : (Number) -> Unit {
    /**
     * 进度回调 — 每次进度更新时调用，值达到 100 时触发完成回调
     *
     * @param progress 当前进度值
     */
    override fun invoke(progress: Number) {
        // Only exactly 100 after truncation fires; 99.9 becomes 99, and repeated 100s fire again.
        if (progress.toInt() == 100) {
            onComplete()
        }
    }
}
