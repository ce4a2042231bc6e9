package app.recorder.adapter

import com.chad.library.adapter.base.BaseNodeAdapter

internal class EffectExpandClickAction(
        val provider: EffectExpandProvider,
        val position: Int) : () -> Unit {

    override fun invoke() {
        val adapter = provider.adapter
        // Does nothing when the provider has no adapter.
        if (adapter != null) {
            BaseNodeAdapter.toggle(adapter, position)
        }
    }

}
