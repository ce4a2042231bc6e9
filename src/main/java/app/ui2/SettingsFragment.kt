/*
 * Builds the settings screen from R.xml.app_preferences and wires each preference to a handler.
 * Switches go through bindSwitch and clickable rows through setClickAction. Every preference in
 * the storage and extra categories gets a change listener. The LiveData pendingCount and
 * loadingState of ModelDownloadViewModel feed DownloadProgressAction and OnToggleLambda. The lazy
 * fields defer the widget manager, the category lookups, the view model and the progress dialog
 * until first use.
 */
package app.ui2

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.base.CallbackBridge
import app.billing.AppSettings
import app.billing.AudioConstants
import app.billing.CacheUsage
import app.billing.observeLiveData
import app.recorder.ui.ActionCallbacks
import app.listeners2.MultiCallback
import app.listeners2.ProgressDialog2
import app.logging.Logger2
import app.recorder.viewmodel.ModelDownloadViewModel
import app.support.AppCallbacks
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Uses requireActivity, so the first read must happen while the fragment is attached.
     */
    val widgetManager: kotlin.Lazy<AppWidgetManager> = lazy { AppWidgetManager.getInstance(requireActivity()) }
    /**
     * The lazy caches its first result, null included, so it must first be read after
     * setPreferencesFromResource; otherwise both category lookups stay null.
     */
    val storageCategory = lazy { findPreference<PreferenceCategory>(getString(R.string.setting_storage)) }
    val extraCategory = lazy { findPreference<PreferenceCategory>(getString(R.string.setting_extra_title)) }
    /**
     * Scoped to this fragment through ViewModelProvider(this).
     */
    val viewModel: kotlin.Lazy<ModelDownloadViewModel> =
        lazy { ViewModelProvider(this)[ModelDownloadViewModel::class.java] }
    /**
     * Built once on first use; later calls get the same dialog with its start message.
     */
    val loadingDialog: Lazy<ProgressDialog2> = lazy {
        val dialog = ProgressDialog2(requireActivity())
        dialog.setMessage(requireActivity().getString(R.string.setting_download_start))
        dialog
    }


    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Both observers are registered before the preferences are inflated. Reading
        // viewModel.value here creates the view model.
        observeLiveData(viewModel.value.pendingCount, this, DownloadProgressAction(this))
        observeLiveData(viewModel.value.loadingState, this, OnToggleLambda(this))
        setPreferencesFromResource(R.xml.app_preferences, rootKey)

        val sampleRateListPref = findPreference<ListPreference>(getString(R.string.recorder_samplerate))
        val storagePathPref = findPreference<Preference>(getString(R.string.recorder_storage_path))
        storagePathPref?.run {
            // Shows the app's external music directory, or a fixed internal path when
            // getExternalFilesDir returns null.
            summary = MainApp.instance.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath
                ?: "/data/data/cn.jalvovio.recorder/files"
        }
        // A click counts as handled only while the preference is enabled; otherwise default
        // handling runs.
        storagePathPref?.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
            if (preference.isEnabled) {
                true
            } else {
                false
            }
        }

        // Initialize settings switches
        bindSwitch(R.string.experiment_silence_removal, SetBooleanSettingAction)
        bindSwitch(R.string.recorder_call, FlagSetter)
        bindSwitch(R.string.setting_use_sherpa_onnx, SherpaToggleListener(this))


        // The widget row still gets its action but is hidden, so it cannot be reached.
        setClickAction(R.string.setting_more_add_widget,PinWidgetAction(this))?.isVisible= false

        setClickAction(R.string.setting_develop_email, OpenSupportPageAction)
        setClickAction(R.string.setting_about_us, OpenAboutUsAction)
        setClickAction(R.string.setting_develop_faq, OpenFaqAction)

        setClickAction(R.string.setting_update_log, ActivityLaunchAction(this))

        val versionName = "1.3.6"

        // The version row is forced visible and its summary filled from setting_version_name with
        // versionName.
        setClickAction(R.string.setting_version, CheckUpdateAction)?.run {
            isVisible = true
            summary = getString(R.string.setting_version_name, versionName)
        }

        updateCacheSize()

        // The sample-rate choice shows only when the current format is in
        // AudioConstants.LOSSY_EXTENSIONS.
        sampleRateListPref?.run {
            isVisible =
                AudioConstants.LOSSY_EXTENSIONS.contains(AppSettings.getAudioFormat2())
        }

        storageCategory.value?.run {
            (0 until preferenceCount).forEach { key ->
                val preference = getPreference(key)
                Logger2.log("进入了key:${preference.key}")
                // A new MultiCallback, built with this fragment, 3 and the sample-rate preference,
                // is made for each preference in the category.
                preference.onPreferenceChangeListener = MultiCallback(this@SettingsFragment, 3, sampleRateListPref)
            }
        }

        extraCategory.value?.run {
            (0 until preferenceCount).forEach { key ->
                val preference = getPreference(key)
                // Each extra-category preference gets its own AppCallbacks(2).
                preference.onPreferenceChangeListener = AppCallbacks(2)

            }
        }
    }

    /**
     * Finds the preference whose key is the given string resource and routes its clicks through
     * ActionCallbacks(10, onClick). Returns null when no preference has that key, so callers chain
     * with ?.
     */
    fun setClickAction(stringId: Int, onClick: () -> Unit): Preference? {
        return findPreference<Preference>(getString(stringId))?.apply {
            onPreferenceClickListener = ActionCallbacks(10,onClick)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.value.run {
            // Releases the view model's install listener when the fragment is destroyed.
            unregisterInstallListener()
        }
    }

    fun updateCacheSize() {
        storageCategory.value?.run {
            CacheUsage.run {
                // The total is divided by 1000 × 1000 before formatting; for example, 2,500,000
                // becomes 2.5, formatted by decimalFormat.
                val size = decimalFormat.value.format(getTotalSize() / (1000.0f * 1000.0f))
                val text = getString(R.string.setting_total_cache, size)
                // The title is set only when the text differs, so repeated calls with an unchanged
                // size leave it untouched.
                if (!TextUtils.equals(text, title)) {
                    title = text
                }
            }
        }
    }


    fun getLoadingDialog(): ProgressDialog2 {
        return loadingDialog.value
    }


    /**
     * Installs the handler, wrapped in CallbackBridge, as the switch's change listener; a key with
     * no matching switch is ignored.
     */
    fun bindSwitch(key:Int,onToggle: (Boolean) -> Boolean) {
        findPreference<SwitchPreferenceCompat>(getString(key))?.onPreferenceChangeListener = CallbackBridge(onToggle)
    }

}

/** AppSettings.audioFormat under this screen's name for it. */
private fun AppSettings.getAudioFormat2(): String = audioFormat
