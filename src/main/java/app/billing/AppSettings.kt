package app.billing

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R

/**
 * Read-only preference values. Each delegate reads the preference file on every access and returns
 * its default when the key is unset.
 */
object AppSettings {

    /**
     * Opens the same default-named file as PreferenceProperty, created on first use.
     */
    private val prefs: Lazy<SharedPreferences> = lazy {
        val ctx: Context = MainApp.instance
        ctx.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(ctx), Context.MODE_PRIVATE)
    }

    // ── helper ────────────────────────────────────────────────────────────────

    fun str(@StringRes resId: Int): String = MainApp.instance.getString(resId)

    // ── typed accessors ───────────────────────────────────────────────────────

    val audioFormat         by PreferenceProperty(str(R.string.pref_quality),        "")
    /**
     * Resource-based keys are resolved when AppSettings is first touched, so MainApp.instance must
     * already be set.
     */
    val sampleRate          by PreferenceProperty(str(R.string.pref_sampling_rate),  "")
    val channels            by PreferenceProperty(str(R.string.pref_channel),        "")
    val bitrate             by PreferenceProperty(str(R.string.pref_bit_rate),       "")
    val deviceId            by PreferenceProperty("deviceId", "")
    /**
     * The default's type picks the getter. 1.0f reads as Float, so another type stored under this
     * key fails to read.
     */
    val speed               by PreferenceProperty(str(R.string.speed), 1.0f)
    val pitch               by PreferenceProperty(str(R.string.pitch), 1.0f)
    val isAgree             by PreferenceProperty("isAgree", false)
    val isVip               by PreferenceProperty("isVip", false)
    val isNewToToneSpace    by PreferenceProperty("isNewTone", true)
    val keepScreenOn        by PreferenceProperty(str(R.string.pref_keep_screen_ON), true)
    val vcPitch             by PreferenceProperty("vcPitch", 0)
    val recordKeepNotification by PreferenceProperty(str(R.string.pref_recod_background), true)
    val autoTranscribe      by PreferenceProperty(str(R.string.pref_auto_transcribe), false)
    val dialogVC            by PreferenceProperty("dialogVC", false)
    val fileSortType        by PreferenceProperty(str(R.string.pref_file_sorting), 1)
    val isHighDefinitionRecord by PreferenceProperty("isHighDefinitionRecord", false)
    /**
     * -1 is returned while nothing is stored.
     */
    val audioLocaleIndex    by PreferenceProperty("audioLocaleIndex", -1)
    val agreeConvertText    by PreferenceProperty("agreeConvertText", false)
    /**
     * 0L, not 0, makes this a Long preference.
     */
    val reviewTime          by PreferenceProperty("reviewTime", 0L)
}
