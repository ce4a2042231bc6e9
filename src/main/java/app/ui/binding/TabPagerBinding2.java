package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs a TabLayout with a ViewPager2 under a toolbar.
 */
public final class TabPagerBinding2 implements ViewBinding {
    public final LinearLayout rootLayout;

    @NonNull public final TabLayout tabLayout;
    @NonNull public final Toolbar toolbar;
    /**
     * ViewPager2 takes a RecyclerView.Adapter, unlike the ViewPager used by the other pager
     * bindings.
     */
    @NonNull public final ViewPager2 viewPager;

    public TabPagerBinding2(@NonNull LinearLayout rootLayout,
                             @NonNull TabLayout tabLayout,
                             @NonNull Toolbar toolbar,
                             @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * Returns the rootLayout from the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
