// Stand-in for FlycoTabLayout (com.github.H07000223:FlycoTabLayout, published on JitPack only, not served here):
// the tab entry interface that cn.jalvovio.recorder.model.SimpleCustomTab implements. No tab layout uses it in the app.
package com.flyco.tablayout.listener;

/** One tab of a tab layout: its title and its icons when selected and unselected (resource ids, 0 for none). */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
