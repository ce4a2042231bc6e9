/*
 * Handles item clicks in an effect value list. When scrollEnabled is set, it applies the clicked
 * position through EqualizerNodeProvider.Companion.applyBandGain, then scrolls the RecyclerView
 * horizontally so the clicked item sits at the screen's midpoint; otherwise the click does
 * nothing.
 */
package app.recorder.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.entity.node.BaseNode;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ScrollToItemListener implements OnItemClickListener {
    public final boolean scrollEnabled;
    /**
     * Two adapters are kept: owner only supplies the Context used for the screen width, while
     * adapter is the one passed to applyBandGain.
     */
    public final EffectValueAdapter owner, adapter;
    public final RecyclerView recyclerView;
    public final BaseNode item;
    public final EqualizerNodeProvider host;

    public ScrollToItemListener(boolean scrollEnabled, EffectValueAdapter effectValueAdapter, RecyclerView recyclerView, BaseNode effectNode, EffectValueAdapter this_apply, EqualizerNodeProvider equalizerNodeProvider) {

        this.scrollEnabled = scrollEnabled;
        this.owner = effectValueAdapter;
        this.recyclerView = recyclerView;
        this.item = effectNode;
        this.adapter = this_apply;
        this.host = equalizerNodeProvider;
    }
    @Override
    public final void onItemClick( BaseQuickAdapter<?, ?>  quickAdapter, View view, int i) {
        // Every stored reference is null-checked on each click before scrollEnabled is tested, so
        // a null given at construction fails even when scrolling is off.
        Intrinsics.checkNotNullParameter(this.owner, "$this_apply");
        Intrinsics.checkNotNullParameter(this.recyclerView, "$recyclerView");
        Intrinsics.checkNotNullParameter(this.item, "$item");
        Intrinsics.checkNotNullParameter(this.adapter, "$adapter");
        Intrinsics.checkNotNullParameter(this.host, "this$0");
        Intrinsics.checkNotNullParameter(quickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "view");
        if (this.scrollEnabled) {
            EqualizerNodeProvider.Companion.applyBandGain(this.item, this.adapter, this.host, i);
            // Scroll so that the clicked item ends up centred on the screen.
            int i2 = this.owner.getContext().getResources().getDisplayMetrics().widthPixels / 2;
            int left = view.getLeft();
            this.recyclerView.smoothScrollBy((left - i2) + (view.getWidth() / 2), 0);
            return;
        }
    }
}
