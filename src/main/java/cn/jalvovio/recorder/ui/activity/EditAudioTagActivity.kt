/*
 * Hosts a PathSettingsFragment under the edit-audio-tag title. It forwards the launching intent's
 * "path" extra as the fragment's "path" argument, passing null when the extra is missing.
 */
package cn.jalvovio.recorder.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.listeners.BaseSingleFragmentActivity
import cn.jalvovio.recorder.R
import app.ui2.PathSettingsFragment

class EditAudioTagActivity : BaseSingleFragmentActivity() {
	companion object {
		const val DEFAULT_INDEX = 0
	}
	override fun getTitleResId(): Int = R.string.edit_audio_tag

	override fun getFragment(): Fragment {
		val path = intent.extras?.getString("path")
		return PathSettingsFragment().apply { arguments = Bundle().apply { putString("path", path) } }
	}
}
