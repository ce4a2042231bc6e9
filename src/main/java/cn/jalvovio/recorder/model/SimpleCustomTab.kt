package cn.jalvovio.recorder.model

/* The tab entry is FlycoTabLayout's CustomTabEntity (a stand-in in stubs/, the library is not served):
import tab.TabItem
*/
import com.flyco.tablayout.listener.CustomTabEntity as TabItem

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
