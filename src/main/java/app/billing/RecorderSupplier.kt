/*
 * Returns AppUtils.getAudioLocales(), typed as Any, freshly on each call.
 */
package app.billing

object RecorderSupplier : () -> Any {
    override fun invoke(): Any {
        return AppUtils.getAudioLocales()
    }
}
