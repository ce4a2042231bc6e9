/*
 * Binds a screen whose ConstraintLayout root contains an embedded control bar, a RecyclerView, a
 * toolbar and a waveform view. bind finds the embedded bar's root under item_binding and binds it
 * through MultiTypeItemBinding.bind, then looks up the remaining three children. The result
 * therefore carries a nested binding of variant 0 rather than a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.wave.PlayEditorWaveformView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WaveformListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * A nested binding, not a view; its fields reach the fab and buttons inside the embedded
     * layout.
     */
    @NonNull
    public final MultiTypeItemBinding itemBinding;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final PlayEditorWaveformView waveformView;

    public WaveformListBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull MultiTypeItemBinding itemBinding,
            @NonNull RecyclerView itemList,
            @NonNull Toolbar toolbar,
            @NonNull PlayEditorWaveformView waveformView) {
        this.rootLayout = rootLayout;
        this.itemBinding = itemBinding;
        this.itemList = itemList;
        this.toolbar = toolbar;
        this.waveformView = waveformView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WaveformListBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_waveform_list, null, false);
        return bind(root);
    }

    @NonNull
    public static WaveformListBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.item_binding;
            // The view found here is the embedded layout's root; MultiTypeItemBinding.bind casts
            // it to ConstraintLayout, so another root type throws there.
            View itemBinding = ViewBindings.findChildViewById(rootView, id);
            if (itemBinding == null) {
                break missingId;
            }
            // Runs before the item_list lookup and throws its own exception if the embedded layout
            // lacks play_button, cancel_button or confirm_button. That error propagates out of
            // this method unchanged and names the inner id.
            MultiTypeItemBinding binding_itemBinding = MultiTypeItemBinding.bind(itemBinding);
            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.waveform_view;
            PlayEditorWaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
            if (waveformView == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout; arguments follow the constructor order.
            return new WaveformListBinding((ConstraintLayout) rootView, binding_itemBinding, itemList, toolbar, waveformView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
