/*
 * Hosts a single VoiceModelTabsFragment under the voice models title. It passes isSelectModel as
 * false in the fragment's arguments.
 */
package cn.jalvovio.recorder.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.listeners.BaseSingleFragmentActivity
import app.ui2.VoiceModelTabsFragment
import cn.jalvovio.recorder.R

class AllVCModelsActivity : BaseSingleFragmentActivity() {
    override fun getTitleResId() = R.string.voice_models

    override fun getFragment(): Fragment {
        // Each call builds a new fragment instance with a fresh arguments bundle.
        return VoiceModelTabsFragment().apply {
            arguments = Bundle().apply {
                putBoolean(
                    "isSelectModel",
                    false
                )
            }
        }
    }
}
