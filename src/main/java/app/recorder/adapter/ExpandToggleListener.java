/*
 * Handles a tap on an effect group's switch. It copies the switch's checked state into the node's
 * open flag, fires the adapter's change callback, and then brings the row's expansion in line with
 * the switch. When switch and expansion disagree, it replays a tap on the row's item view; when
 * both are on, it posts an ExpandNodeToggle instead.
 */
package app.recorder.adapter;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppUtils;
import cn.jalvovio.recorder.model.EffectExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ExpandToggleListener implements View.OnClickListener {
    public final BaseViewHolder holder;
    public final BaseNode node;
    public final EffectExpandProvider provider;
    public final SwitchCompat switchView;

    /**
     * The switch and holder belong to the row bound for this node, so the click reads that row's
     * switch and taps that same row.
     */
    public ExpandToggleListener(BaseNode effectNode, SwitchCompat switchCompat, EffectExpandProvider effectExpandProvider, BaseViewHolder baseViewHolder) {
        this.node = effectNode;
        this.switchView = switchCompat;
        this.provider = effectExpandProvider;
        this.holder = baseViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseNode effectNode = this.node;
        Intrinsics.checkNotNullParameter(effectNode, "$item");
        CompoundButton switchCompat = this.switchView;
        Intrinsics.checkNotNullParameter(switchCompat, "$this_apply");
        EffectExpandProvider effectExpandProvider = this.provider;
        Intrinsics.checkNotNullParameter(effectExpandProvider, "this$0");
        RecyclerView.ViewHolder baseViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(baseViewHolder, "$helper");
        // The node must be an EffectExpandNode; any other BaseNode throws ClassCastException
        // here.
        EffectExpandNode effectExpandNode = (EffectExpandNode) effectNode;
        // The open flag is set before the callback runs, so the callback sees the new state.
        effectExpandNode.setOpen(switchCompat.isChecked());
        EffectAdapter effectAdapter = (EffectAdapter) effectExpandProvider.getAdapter();
        if (effectAdapter != null) {
            Function0<Unit> function0 = effectAdapter.onEffectChanged;
            if (function0 != null) {
                function0.invoke();
            }
        }
        // Traces: checked and collapsed taps the row, unchecked and expanded taps the row, checked
        // and expanded posts a toggle, and unchecked and collapsed does nothing more.
        if ((switchCompat.isChecked() && !effectExpandNode.isExpanded()) || (!switchCompat.isChecked() && effectExpandNode.isExpanded())) {
            baseViewHolder.itemView.performClick();
        } else if (effectExpandNode.isExpanded()) {
            AppUtils.INSTANCE.postDelayed(0L, new ExpandNodeToggle(effectExpandNode, effectExpandProvider));
        }
    }
}
