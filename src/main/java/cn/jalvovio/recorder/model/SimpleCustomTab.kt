package cn.jalvovio.recorder.model

import tab.TabItem

class SimpleCustomTab(val title: String) : TabItem {

    override fun getTabTitle(): String {
        return title
    }

    /**
     * Both icons return 0, so only the title tells tabs apart.
     */
    override fun getTabUnselectedIcon(): Int {
        return 0
    }

    override fun getTabSelectedIcon(): Int {
        return 0
    }
}
