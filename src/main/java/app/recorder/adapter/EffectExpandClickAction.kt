package app.recorder.adapter

import quickadapter.NodeAdapter

internal class EffectExpandClickAction(
        val provider: EffectExpandProvider,
        val position: Int) : () -> Unit {

    override fun invoke() {
        val adapter = provider.adapter
        // Does nothing when the provider has no adapter.
        if (adapter != null) {
            NodeAdapter.toggle(adapter, position)
        }
    }

}
