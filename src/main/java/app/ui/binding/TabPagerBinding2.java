/*
 * Binds activity_tab_pager: a TabLayout, a toolbar and a ViewPager2 under a LinearLayout root.
 * inflate creates the layout detached and hands it to bind. bind looks the three views up in that
 * order and throws a NullPointerException naming the first id it cannot find. A returned instance
 * holds all three views non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class TabPagerBinding2 implements ViewBinding {
    public final LinearLayout rootLayout;

    @NonNull public final TabLayout tabLayout;
    @NonNull public final Toolbar toolbar;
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

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the caller adds getRoot() to the screen itself.
        View root = inflater.inflate(R.layout.activity_tab_pager, null, false);
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding2 bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        // Breaking out leaves id at the failed lookup; for example, a missing toolbar gives id =
        // R.id.toolbar even if view_pager is also absent.
        missingId: {
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new TabPagerBinding2((LinearLayout) rootView, tabLayout, toolbar, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
