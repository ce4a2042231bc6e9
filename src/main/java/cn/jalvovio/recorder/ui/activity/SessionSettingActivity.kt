/*
 * Opens the session settings screen. getFragment reads the ToneSession from the intent's "data"
 * extra and hands it to a ToneSettingsFragment under the same key, titled with
 * R.string.session_settings.
 */
package cn.jalvovio.recorder.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.ToneSession
import app.listeners.BaseSingleFragmentActivity
import app.ui2.ToneSettingsFragment

class SessionSettingActivity : BaseSingleFragmentActivity() {


    override fun getTitleResId(): Int {
        return R.string.session_settings
    }

    override fun getFragment(): Fragment {
        val session = intent.extras?.getSerializable("data") as ToneSession?
        val bundle = Bundle()
        bundle.putSerializable("data", session)
        val fragment = ToneSettingsFragment()
        fragment.arguments = bundle
        return fragment
    }
}
