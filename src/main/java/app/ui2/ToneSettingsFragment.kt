/*
 * Shows the settings for one ToneSession, passed in the arguments under "data", and binds three
 * preferences from the XML to actions: editing the tone in a ToneSelectSheet, picking a directory
 * through the view model's dialog, and opening feedback. Preference summaries follow later changes
 * from two sources: ToneSessionEvent posts on LiveEventBus, and the view model's selectedDir
 * LiveData. When selectedDuration emits, its value becomes the session's download directory id,
 * and the session is posted again as an event. The preferences must be inflated in
 * onCreatePreferences before onViewCreated looks them up by key.
 */
package app.ui2

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.billing.launchActivity
import app.billing.observeLiveData
import app.listeners2.ToneSelectSheet
import app.recorder.ui.ActionCallbacks
import app.recorder.viewmodel.RecordDirViewModel
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.ToneSession
import cn.jalvovio.recorder.ui.activity.FeedbackActivity
import cn.jalvovio.recorder.view.ItemViewPreference
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.jeremyliao.liveeventbus.LiveEventBus
import event.ToneSessionEvent

class ToneSettingsFragment: PreferenceFragmentCompat() {
    /**
     * Null when there are no arguments or no "data" entry, and the cast throws if the entry holds
     * another type.
     */
    private val sessionData by lazy { arguments?.getSerializable("data") as ToneSession? }
    private val viewModel by lazy { ViewModelProvider(this).get(RecordDirViewModel::class.java) }

    /**
     * PreferenceFragmentCompat calls this during onCreate, so the hierarchy already exists when
     * onViewCreated calls findPreference.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.session_preferences, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sd = sessionData
        // Without a session, nothing is bound or observed, and the preferences keep what the XML
        // gives them.
        if(sd == null) {
            return
        }
        // settings_update_tone: Edit
        val prefToneUpdate = findAndBindPreference(R.string.settings_update_tone) {
            // The sheet gets the session's type and the sd object itself, and is shown as a child
            // fragment tagged "updateSession".
            val type = sd.type
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putSerializable("data", sd)
            val sheet = ToneSelectSheet()
            sheet.arguments = bundle
            sheet.show(childFragmentManager, "updateSession")
        }
        if (prefToneUpdate != null) {
            // This assumes the XML declares the tone preference as an ItemViewPreference; any
            // other type makes the cast throw.
            val ppt = prefToneUpdate as ItemViewPreference
            ppt.summary = sd.tone.toneName
            prefToneUpdate.setIcon(R.drawable.ic_custom_tone)

            ppt.onBindViewListener = { viewHolder ->
                val iconImageView: ImageView = viewHolder.findViewById<ImageView>(android.R.id.icon)

                // custom tones use the default icon, others load their image
                val data: Any? =
                    if (sd.tone.isCustom) R.drawable.ic_custom_tone else sd.tone.toneImg
                val imageLoader = iconImageView.context.imageLoader
                val request = ImageRequest.Builder(iconImageView.context)
                    .data(data)
                    .target(iconImageView)

                if (!sd.tone.isCustom) {
                    // Only loaded tone images are circle-cropped; the custom-tone drawable keeps
                    // its own shape.
                    request.transformations(listOf(CircleCropTransformation()))
                }
                imageLoader.enqueue(request.build())
            }
        }

        // settings_update_dir: Edit
        val prefSaveTo = findAndBindPreference(R.string.settings_update_dir) {
            // show select dialog
            viewModel.showCategoryDialog(requireActivity(), sd.sid)
        }
        if (prefSaveTo != null) {
            // With no directory id, placeholder text is shown; otherwise the name appears only
            // once selectedDir emits.
            if (sd.dirIdForDownload == null) {
                prefSaveTo.summary = getString(R.string.text_no_selected_dir)
            } else {
                // The !! is needed because the property is read again after the null check, so no
                // smart cast applies.
                viewModel.queryPlaylistById(sd.dirIdForDownload!!)
            }
        }

        // settings_feedback: Report Issue
        findAndBindPreference(R.string.settings_feedback) {
            launchActivity(FeedbackActivity::class, null)
        }

        // update event
        LiveEventBus.get(ToneSessionEvent::class.java).observe(viewLifecycleOwner) { o ->
            val ev: ToneSessionEvent = o ?: return@observe
            val s = ev.session
            // Only name and tone are copied into sd; its directory id is left unchanged.
            sd.name = s.name
            sd.tone = s.tone
            prefToneUpdate?.summary = sd.tone.toneName
            prefToneUpdate?.summaryProvider = null
        }

        // show the selected dir as summary
        observeLiveData(viewModel.selectedDir, viewLifecycleOwner) {
            val currentDir = it
            // The preference is looked up by key again instead of reusing prefSaveTo, and the call
            // does nothing if the key is missing.
            findPreference<Preference>(getString(R.string.settings_update_dir))?.also { it.summary = currentDir.name }
        }

        observeLiveData(viewModel.selectedDuration, viewLifecycleOwner) {
            // The emitted value is stored as the directory id, and then the whole session is
            // posted to ToneSessionEvent observers.
            sd.dirIdForDownload = it
            // update session and notify listeners
            val ev = ToneSessionEvent(sd)
            LiveEventBus.get(ToneSessionEvent::class.java).post(ev)
        }
    }

    // utils
    private fun findAndBindPreference(preferenceId: Int, function: ()-> Unit): Preference? {
        // Returns null and binds no listener when the key isn't in the hierarchy, so callers must
        // null-check the result.
        val prefAddtoList = findPreference<Preference>(getString(preferenceId))
        prefAddtoList?.also {
            it.onPreferenceClickListener = ActionCallbacks(5, function)
        }
        return prefAddtoList
    }
}

/** The event's session under the name this screen reads. */
private val ToneSessionEvent.session: ToneSession
    get() = toneSession
