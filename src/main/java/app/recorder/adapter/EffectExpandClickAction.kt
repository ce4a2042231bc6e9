/*
 * Callback that, when run, expands or collapses one row through the provider's node adapter, if
 * one is attached.
 */
package app.recorder.adapter

internal class EffectExpandClickAction(
        val provider: EffectExpandProvider,
        val position: Int) : () -> Unit {

    override fun invoke() {
        val adapter = provider.getAdapter()
        if (adapter != null) {
            adapter.expandOrCollapse(position)
        }
    }

}
