/*
 * Groups final references to a drawer screen's views: a root DrawerLayout, a second DrawerLayout,
 * a floating action button, a navigation view and a material toolbar. There is no inflate or bind
 * here, so whoever creates it must find these views and pass them to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBinding;

public final class DrawerScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot as the top of the bound tree; it is held apart from navDrawerLayout.
     */
    public final DrawerLayout drawerLayout;

    @NonNull public final DrawerLayout navDrawerLayout;
    @NonNull public final FloatingActionButton fab;
    @NonNull public final NavigationView navigationView;
    @NonNull public final MaterialToolbar toolbar;

    public DrawerScreenBinding(@NonNull DrawerLayout drawerLayout,
                                @NonNull DrawerLayout navDrawerLayout,
                                @NonNull FloatingActionButton fab,
                                @NonNull NavigationView navigationView,
                                @NonNull MaterialToolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.navDrawerLayout = navDrawerLayout;
        this.fab = fab;
        this.navigationView = navigationView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return drawerLayout;
    }
}
