/*
 * Holds the app's stored settings as properties of one object, each backed by a PreferenceProperty
 * on the default shared preferences. Keys come either from string resources resolved through
 * MainApp.instance when the object is first used, or from fixed literals. The type of each default
 * decides which typed getter and setter is used.
 */
package app.billing

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R

/**
 * Preference values. Each delegate reads the preference file on every access and returns its
 * default when the key is unset; assigning writes it.
 */
object AppSettings {

    private val prefs: Lazy<SharedPreferences> = lazy {
        val ctx: Context = MainApp.instance
        PreferenceManager.getDefaultSharedPreferences(ctx)
    }

    // ── helper ────────────────────────────────────────────────────────────────

    fun str(@StringRes resId: Int): String = MainApp.instance.getString(resId)

    // ── typed accessors ───────────────────────────────────────────────────────

    var audioFormat         by PreferenceProperty(str(R.string.pref_quality),        "")
    var sampleRate          by PreferenceProperty(str(R.string.pref_sampling_rate),  "")
    var channels            by PreferenceProperty(str(R.string.pref_channel),        "")
    var bitrate             by PreferenceProperty(str(R.string.pref_bit_rate),       "")
    var deviceId            by PreferenceProperty("deviceId", "")
    /**
     * Speed and pitch read back as 1.0f while unset; a value stored under these keys with another
     * type makes getFloat throw ClassCastException.
     */
    var speed               by PreferenceProperty(str(R.string.speed), 1.0f)
    var pitch               by PreferenceProperty(str(R.string.pitch), 1.0f)
    var isAgree             by PreferenceProperty("isAgree", false)
    var isVip               by PreferenceProperty("isVip", false)
    var isNewToToneSpace    by PreferenceProperty("isNewTone", true)
    var keepScreenOn        by PreferenceProperty(str(R.string.pref_keep_screen_ON), true)
    /**
     * An Int default of 0 stores this value with putInt.
     */
    var vcPitch             by PreferenceProperty("vcPitch", 0)
    var recordKeepNotification by PreferenceProperty(str(R.string.pref_recod_background), true)
    var autoTranscribe      by PreferenceProperty(str(R.string.pref_auto_transcribe), false)
    var dialogVC            by PreferenceProperty("dialogVC", false)
    var fileSortType        by PreferenceProperty(str(R.string.pref_file_sorting), 1)
    var isHighDefinitionRecord by PreferenceProperty("isHighDefinitionRecord", false)
    /**
     * The default of -1 is below every valid list index, so it can stand for "no locale chosen
     * yet".
     */
    var audioLocaleIndex    by PreferenceProperty("audioLocaleIndex", -1)
    var isAgreeConvertText  by PreferenceProperty("agreeConvertText", false)
    /**
     * The 0L literal makes this a Long property; writing 0 instead would make it an Int stored
     * with putInt.
     */
    var reviewTime          by PreferenceProperty("reviewTime", 0L)
    var aiToolsFlag         by PreferenceProperty("aiToolsFlag", false)

    // ── second names that many callers use ──────────────────────────────────

    /** The object itself, for callers that reach it as AppSettings.instance. */
    val instance: AppSettings get() = this

    /**
     * A plain function form of deviceId; each call reads the preference again.
     */
    fun getDeviceId2(): String = deviceId

    /**
     * A plain function form of isAgree; each call reads the preference again.
     */
    fun isAgree2(): Boolean = isAgree
}
