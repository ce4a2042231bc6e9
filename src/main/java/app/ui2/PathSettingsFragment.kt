/*
 * Shows a preference screen inflated from XML whose values are read and written through a
 * RecordInfoPreference store bound to the path in the fragment's arguments.
 */
package app.ui2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.billing.RecordInfoPreference
import cn.jalvovio.recorder.R

class PathSettingsFragment : PreferenceFragmentCompat() {

    companion object {

        const val defaultFlag: Int = 0
    }

    val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    val path: String by lazy {
        // A missing arguments bundle or "path" entry yields an empty path; it is read on first
        // access, which is in onCreatePreferences.
        arguments?.getString("path") ?: ""
    }

    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        return super.onCreateRecyclerView(inflater, parent, savedInstanceState).apply {
            // Rows redraw without animation when preference items change.
            itemAnimator = null
            layoutAnimation = null
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before setPreferencesFromResource so the inflated preferences bind to this
        // store instead of shared preferences.
        preferenceManager.preferenceDataStore =
            RecordInfoPreference(path, ModelListRefresher(this@PathSettingsFragment))
        setPreferencesFromResource(R.xml.audio_tag_preferences, rootKey)
        val preference = findPreference<EditTextPreference>(getString(R.string.in_path_key))
    }
}
