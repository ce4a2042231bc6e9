/*
 * Hosts a SettingsFragment, with no arguments, in the single-fragment base activity, titled with
 * R.string.settings.
 */
package cn.jalvovio.recorder.ui.activity

import androidx.fragment.app.Fragment
import cn.jalvovio.recorder.R
import app.listeners.BaseSingleFragmentActivity
import app.ui2.SettingsFragment

class SettingsActivity : BaseSingleFragmentActivity() {

    override fun getTitleResId(): Int {
        return R.string.settings
    }

    override fun getFragment(): Fragment {
        return SettingsFragment()
    }
}
