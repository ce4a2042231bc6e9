package app.recorder.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import checks.ArgChecks;

import equalizer.EffectNode;

import itemclick.ItemClickCallback;

import quickadapter.QuickAdapter;

/**
 * Click callback for an effect value list. It applies the clicked band gain and then scrolls the
 * list. All constructor values are stored exactly as given.
 */
public final class ScrollToItemListener implements ItemClickCallback {
    public final boolean scrollEnabled;
    public final EffectValueAdapter owner, adapter;
    public final RecyclerView recyclerView;
    public final EffectNode item;
    public final EqualizerNodeProvider host;

    public ScrollToItemListener(boolean scrollEnabled, EffectValueAdapter effectValueAdapter, RecyclerView recyclerView, EffectNode effectNode, EffectValueAdapter this_apply, EqualizerNodeProvider equalizerNodeProvider) {

        this.scrollEnabled = scrollEnabled;
        this.owner = effectValueAdapter;
        this.recyclerView = recyclerView;
        this.item = effectNode;
        this.adapter = this_apply;
        this.host = equalizerNodeProvider;
    }
    @Override
    public final void onItemClick( QuickAdapter  quickAdapter, View view, int i) {
        ArgChecks.checkNotNullParameter(this.owner, "$this_apply");
        ArgChecks.checkNotNullParameter(this.recyclerView, "$recyclerView");
        ArgChecks.checkNotNullParameter(this.item, "$item");
        ArgChecks.checkNotNullParameter(this.adapter, "$adapter");
        ArgChecks.checkNotNullParameter(this.host, "this$0");
        ArgChecks.checkNotNullParameter(quickAdapter, "<anonymous parameter 0>");
        ArgChecks.checkNotNullParameter(view, "view");
        // With scrolling off, the click does nothing at all, not even the gain update, although
        // the null checks above still run.
        if (this.scrollEnabled) {
            EqualizerNodeProvider.applyBandGain(this.item, this.adapter, this.host, i);
            // Scroll so that the clicked item ends up centred on the screen.
            int i2 = this.owner.getContext().getResources().getDisplayMetrics().widthPixels / 2;
            // For example, a screen width of 1080 gives 540; a view at left 700 with width 200
            // passes 700 - 540 + 100 = 260 as the first argument.
            int left = view.getLeft();
            this.recyclerView.ⶫ((left - i2) + (view.getWidth() / 2), 0, false);
            return;
        }
    }
}
