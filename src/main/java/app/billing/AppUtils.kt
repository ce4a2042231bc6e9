/*
 * Gathers app-wide helpers that all reach the platform through the MainApp.instance application
 * context: string and array resource lookups, toasts, clipboard and e-mail intents, connectivity
 * and service checks, database DAO accessors, and JSON string lists read from assets.
 * Thread-sensitive work goes through BillingManager.mainHandler: postToast, showToastResource and
 * postDelayed post onto it, while showToast(String) shows its toast on the calling thread. The DAO
 * getters fetch a fresh DAO from MainApp.instance.db on each call and keep nothing.
 */
package app.billing

import android.app.Activity
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.recorder.db.RecordDao
import app.recorder.db.RecordDirDao
import app.recorder.db.RecordSummaryDao
import app.recorder.db.RecordTagDao
import app.recorder.db.RecordTextDao
import app.recorder.db.VCTaskDao
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AudioLocale
import com.google.android.play.core.review.ReviewManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AppUtils {
    /**
     * Read and parsed on first access only, so a missing or malformed asset throws at that access,
     * not at startup.
     */
    val effectText by lazy { readAssetText("effect.text") }
    val sceneText by lazy { readAssetText("scene.text") }


    /**
     * The span covers the whole text, from 0 to text.length, so a tap anywhere in it runs action.
     */
    fun clickableText(text: String, action: () -> Unit): SpannableString {
        return SpannableString(text).apply {
            setSpan(LinkSpan(action, false), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Looks value up in language_values and returns the code at the same position in
     * language_codes, so the two arrays must stay aligned; an unknown value falls back to index 0,
     * the first code.
     */
    fun findLocaleCode(value: String): String {
        val languageves = MainApp.instance.resources.getStringArray(R.array.language_values)
        val index = languageves.indexOf(value).takeIf { it != -1 } ?: 0
        val languagecode = MainApp.instance.resources.getStringArray(R.array.language_codes)
        return languagecode[index]
    }


    /**
     * Pairs names with ids by position, so the id array needs an entry for each name.
     */
    fun getAudioLocales(): ArrayList<AudioLocale> {
        val names = MainApp.instance.resources.getStringArray(R.array.speech_locale_name_array)
        val ids = MainApp.instance.resources.getStringArray(R.array.speech_locale_code_array)
        return ArrayList(names.mapIndexed { index, s ->
            AudioLocale(s, ids[index])
        })
    }

    @JvmStatic
    fun showToast(message: String) {
        // The long duration stands for the helper's persistent toast.
        Toast.makeText(MainApp.instance, message, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun getFormattedString(resId: Int, vararg args: Any): String {
        return MainApp.instance.getString(resId, *args)
    }

    /** getFormattedString with no arguments, under the name many callers use. */
    @JvmStatic
    fun getString(resId: Int): String = getFormattedString(resId)

    fun getSummaryDao(): RecordSummaryDao {
        return MainApp.instance.db.recordSummaryDao()
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun copyToClipboard(text: String) {
        val clipboard = ContextCompat.getSystemService(MainApp.instance, ClipboardManager::class.java)
        // "label" is only the clip's description; the copied content is text.
        val clip = ClipData.newPlainText("label", text)
        clipboard?.setPrimaryClip(clip)
        showToastResource(R.string.copysuccess)
    }

    /** The app's contact address: About → contact and the feedback mail write to it. */
    const val CONTACT_EMAIL = "contact@mail.example"

    /**
     * Opens the user's e-mail app with [text] as the body, addressed to the app's contact address
     * (the one About → contact writes to); a toast says when no e-mail app is there.
     */
    fun openEmailWithText(text: String) {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to e-mail apps; NEW_TASK is
        // needed because the activity is started from the application context, not from an
        // Activity.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(CONTACT_EMAIL))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback))
            .putExtra(Intent.EXTRA_TEXT, text)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            MainApp.instance.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToastResource(R.string.export_error_no_intent)
        }
    }

    @JvmStatic
    fun isNetworkConnected(): Boolean {
        val cm = ContextCompat.getSystemService(MainApp.instance, ConnectivityManager::class.java)
        // A missing ConnectivityManager and no active network both give false.
        return cm?.activeNetworkInfo?.isConnected == true
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = MainApp.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE asks for every service the system will report; the match is by fully
        // qualified class name.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    fun isWholeValue(value: Float): Boolean {
        // Both sides are formatted with one decimal in the same locale, so this is true just when
        // value rounds to 1.0: 0.96f gives "1.0" and true, 2f gives "2.0" and false.
        return String.format("%1\$.1f", value) == String.format("%1\$.1f", 1f)
    }

    fun vcTaskDao(): VCTaskDao {
        return MainApp.instance.db.vcTaskDao()
    }

    @JvmStatic
    fun showToastResource(resId: Int) {
        // Resolved on the caller's thread, then shown later on the main thread through postToast.
        val message = MainApp.instance.getString(resId)
        postToast(message)
    }

    /** A string resource as a toast (the merged Java listeners call showToast with an id). */
    @JvmStatic
    fun showToast(resId: Int) = showToastResource(resId)

    fun getPlaybackDao(): RecordTextDao {
        return MainApp.instance.db.recordTextDao()
    }

    fun getWaveDao(): RecordDao {
        return MainApp.instance.db.recordDao()
    }

    @JvmStatic
    fun getPendingIntentFlags(): Int {
        // FLAG_IMMUTABLE exists only from API 23 (M), so older versions get FLAG_UPDATE_CURRENT
        // alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    fun readAssetText(filePath: String): List<String> {
        val context = MainApp.instance
        // Reads the whole asset into memory and decodes it with the platform default charset; the
        // text must be a JSON array of strings.
        val assetText = context.assets.open(filePath).use { it.readBytes() }.let { String(it, Charset.defaultCharset()) }
        return Gson().fromJson(assetText, object : TypeToken<List<String>>() {}.type) as List<String>
    }

    fun getProgressDao(): RecordDirDao {
        return MainApp.instance.db.recordDirDao()
    }

    fun getExportDao(): RecordTagDao {
        return MainApp.instance.db.recordTagDao()
    }

    @JvmStatic
    fun postToast(msg: String) {
        // Posting to the main handler lets callers on any thread show a toast; this one is short,
        // unlike showToast(String).
        BillingManager.mainHandler.post { Toast.makeText(MainApp.instance, msg, Toast.LENGTH_SHORT).show() }
    }


    fun postDelayed(delayMillis: Long, function: (() -> Unit)){
        // delayMillis counts from the post, and function runs on the main thread.
        BillingManager.mainHandler.postDelayed({ function() }, delayMillis)
    }

    /** The main-looper handler that toasts and delayed work go through. */
    val mainHandler: Handler get() = BillingManager.mainHandler

    /** getString under the other name some callers use. */
    @JvmStatic
    fun l10n(resId: Int): String = getString(resId)

    /** showToast under the other name some callers use. */
    @JvmStatic
    fun show(message: String) = showToast(message)

    /** Asks for an in-app review from activity through the Play review flow, off the main thread. */
    @JvmStatic
    fun repeatOnLifecycle(reviewManager: ReviewManager, activity: Activity) {
        GlobalScope.launch(Dispatchers.IO) { IncludedBinding(reviewManager, activity) }
    }
}
