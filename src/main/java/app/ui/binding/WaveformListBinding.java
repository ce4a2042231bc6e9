package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.jalvovio.recorder.wave.PlayEditorWaveformView;

import androidx.viewbinding.ViewBinding;

/**
 * References to a screen whose layout includes a nested MultiTypeItemBinding alongside a list, a
 * toolbar and a waveform view.
 */
public final class WaveformListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * This nested binding has its own root view, separate from rootLayout; the cast in its getRoot
     * depends on its variant.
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
}
