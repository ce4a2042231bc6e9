/*
 * Robolectric tests that walk the settings, about, feedback and rating screens the way a user
 * reaches them from the main screen, then check what each one stored or started. Each test builds
 * a fresh MainActivity through main(). It then either feeds a drawer item to the activity's menu
 * handler and builds the screen from the Intent that gets queued, or makes the rating dialog due
 * through AppSettings.reviewTime. consent() runs before every test and sets the consent flag and
 * the notification permission, so the main screen opens without the terms dialog that a first
 * start shows. Started screens are read from the application shadow's queue, so each read takes
 * the next queued Intent in order.
 */
package cn.jalvovio.recorder

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.billing.AppSettings
import app.ui.binding.InputFormBinding
import app.ui.binding.ToolbarTextBinding
import app.ui2.SettingsFragment
import cn.jalvovio.recorder.model.AudioPreference
import cn.jalvovio.recorder.ui.activity.AboutUsActivity
import cn.jalvovio.recorder.ui.activity.FeedbackActivity
import cn.jalvovio.recorder.ui.activity.MainActivity
import cn.jalvovio.recorder.ui.activity.PremiumActivity
import cn.jalvovio.recorder.ui.activity.SettingsActivity
import cn.jalvovio.recorder.ui.activity.WebActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Settings, about, feedback and the rating dialog, reached from the main screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * A getter, so each use reads the Application that Robolectric created for the running test,
     * not one kept from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun consent() {
        // With consent already given, main() lands straight on the main screen, and the latest
        // dialog can be the rating dialog rather than the terms.
        AppSettings.isAgree = true
        // Granted before any activity starts, so the screens find the permission already held.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Runs every task already due on the main looper without moving its clock, so delayed posts
     * stay pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so it is
     * fully shown when returned.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Opens the drawer item [id] on a new main screen and returns the screen it starts. */
    private fun fromDrawer(id: Int): Intent {
        val main = main()
        // Calls the activity's own menu handler with the drawer's item, the same entry point a tap
        // reaches, instead of clicking a view.
        main.handleMenuItemSelected(main.binding.navigationView.menu.findItem(id))
        // Takes the next Intent off the queue of started activities.
        return shadowOf(app).nextStartedActivity
    }

    private fun settings(): SettingsFragment {
        // The drawer's Intent becomes the activity's Intent, so SettingsActivity gets the same
        // extras that a real start would carry.
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, fromDrawer(R.id.menu_settings)).setup().get()
        // Runs fragment transactions posted during setup before the fragment is looked up.
        idle()
        // single() fails the test when there is no SettingsFragment, or more than one.
        return screen.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    /** What the list dialog does with the user's choice. */
    private fun choose(preference: ListPreference, value: String) {
        // Mirrors ListPreference: the value is stored only when the change listener accepts it. A
        // refusing listener therefore leaves the old value, which the ogg case below relies on.
        if (preference.callChangeListener(value)) preference.value = value
        // Lets work that the listener posted, such as starting a screen or changing visibility,
        // run before the checks.
        idle()
    }

    @Test
    fun aSettingChangedOnTheScreenIsWhatTheRecorderReadsNext() {
        val fragment = settings()
        val format = fragment.findPreference<ListPreference>(app.getString(R.string.audio_format_key))!!
        val rate = fragment.findPreference<ListPreference>(app.getString(R.string.recorder_samplerate))!!

        choose(format, "mp3")
        // AudioPreference() is built anew so it reads what the recorder would read next. The
        // failure message dumps all default shared preferences, so a mismatch shows what was
        // actually stored.
        assertEquals(androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).all.toString(), "mp3", AudioPreference().audioFormat)
        // With mp3 the sample-rate list is expected to be visible; the wav case below expects it
        // hidden.
        assertTrue(rate.isVisible)
        choose(rate, "16000")
        assertEquals(16000, AudioPreference().sampleRate)

        // ogg is premium: the plans open and the format stays.
        choose(format, "ogg")
        // The refusal shows up as a PremiumActivity taken from the queue of started screens.
        assertEquals(PremiumActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("mp3", AudioPreference().audioFormat)

        choose(format, "wav")
        assertFalse(rate.isVisible)

        // The switch found by this key is the one whose click the test expects to clear
        // AppSettings.keepScreenOn.
        val screenOn = fragment.findPreference<SwitchPreferenceCompat>(app.getString(R.string.experiment_silence_removal))!!
        screenOn.performClick()
        assertFalse(AppSettings.keepScreenOn)
        fragment.findPreference<SwitchPreferenceCompat>(app.getString(R.string.recorder_call))!!.performClick()
        assertFalse(AppSettings.recordKeepNotification)
        // Offline transcription with its module missing: the module's install is asked for and the switch stays off.
        val offline = fragment.findPreference<SwitchPreferenceCompat>(app.getString(R.string.setting_use_sherpa_onnx))!!
        offline.performClick()
        assertFalse(offline.isChecked)
    }

    @Test
    fun aboutOpensTheWebScreenOnThePrivacyPage() {
        val fragment = settings()
        fragment.findPreference<Preference>(app.getString(R.string.setting_about_us))!!.performClick()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        (about.binding as ToolbarTextBinding).subtitleView.performClick()
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, page).setup().get()
        val view = web.window.decorView.webViews().single()
        assertEquals("http://docs.example/privacy_policy.html", shadowOf(view).lastLoadedUrl)
    }

    @Test
    fun feedbackWithoutDescriptionIsRefusedAndWithOneOpensTheMailApp() {
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java, fromDrawer(R.id.menu_feedback)).setup().get()
        val form = screen.binding as InputFormBinding

        // A first submit, with both fields still empty.
        form.actionButton.performClick()
        idle()
        assertEquals(app.getString(R.string.please_describe_the_issue_briefly), ShadowToast.getTextOfLatestToast())
        // Nothing was started, so the queue is empty and nextStartedActivity returns null.
        assertNull(shadowOf(app).nextStartedActivity)

        // secondInput carries the contact and firstInput the description, as the body checked
        // below shows.
        form.secondInput.setText("me@example.org")
        form.firstInput.setText("The player stops after a minute")
        form.actionButton.performClick()
        val mail = shadowOf(app).nextStartedActivity
        // A SENDTO Intent with a bare mailto: URI, and the recipients passed in EXTRA_EMAIL.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf("contact@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body holds the description and the contact on labelled lines. The whole text is the
        // failure message.
        assertTrue(text, text.contains("DESC: The player stops after a minute") && text.contains("Email: me@example.org"))
        // The same body is also placed on the clipboard, as the first item of the primary clip.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(text, clip.getItemAt(0).text.toString())
    }

    private fun ratingDialog(): AlertDialog {
        // The tests treat reviewTime as the time from which the dialog is due. A value of 1 makes
        // it due at once; after a rating the tests expect Long.MAX_VALUE, so it is never due
        // again.
        AppSettings.reviewTime = 1L
        main()
        // The cast fails unless the latest dialog is the rating dialog shown by this main screen.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Reads every document in the Feedback collection. .result is taken without waiting, so the
     * query's Task has to be complete when get() returns, otherwise getResult throws.
     */
    private fun feedback() = FirebaseFirestore.getInstance().collection("Feedback").get().result.documents.map { it.data!! }

    @Test
    fun fewerThanFiveStarsAskForFeedbackThatIsStored() {
        val dialog = ratingDialog()
        // Three stars, set on the bar directly, takes the below-five branch.
        dialog.findViewById<RatingBar>(R.id.rating_bar)!!.rating = 3f
        val submit = dialog.findViewById<Button>(R.id.submit)!!
        assertEquals(View.VISIBLE, submit.visibility)
        dialog.findViewById<TextInputEditText>(R.id.feedback_textinputedittext)!!.setText("Too many ads")
        submit.performClick()
        idle()

        assertFalse(dialog.isShowing)
        // After a rating, reviewTime is pushed to the largest Long, so the dialog never comes due
        // again.
        assertEquals(Long.MAX_VALUE, AppSettings.reviewTime)
        // The stored document holds the text as content, the rating in contact as "rate:" plus the
        // Float's string (3f gives "rate:3.0"), and the type "rate".
        assertTrue(feedback().any { it["content"] == "Too many ads" && it["contact"] == "rate:3.0" && it["type"] == "rate" })
    }

    @Test
    fun fiveStarsCloseTheDialogForTheReviewFlowWithoutFeedback() {
        // Counted before the dialog opens, so the check below can show that five stars added no
        // document.
        val before = feedback().size
        val dialog = ratingDialog()
        dialog.findViewById<RatingBar>(R.id.rating_bar)!!.rating = 5f
        // Five stars close the dialog on their own, without a submit, once the posted work runs.
        idle()

        assertFalse(dialog.isShowing)
        assertEquals(Long.MAX_VALUE, AppSettings.reviewTime)
        assertEquals(before, feedback().size)
        assertFalse(ratingDialogShowsAgain())
    }

    /** A later resume does not ask again once the user has rated. */
    private fun ratingDialogShowsAgain(): Boolean {
        // Kept so that a dialog which was only shown earlier does not count as shown again.
        val shown = ShadowDialog.getLatestDialog()
        main()
        // The dialog counts as shown again only if the latest dialog is a new object and is
        // showing right now.
        return ShadowDialog.getLatestDialog() !== shown && ShadowDialog.getLatestDialog()?.isShowing == true
    }
}

/**
 * A depth-first search for WebViews under a view. A WebView is itself a ViewGroup, so it is
 * matched first and its own children are not searched.
 */
private fun View.webViews(): List<android.webkit.WebView> = when (this) {
    is android.webkit.WebView -> listOf(this)
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).webViews() }
    else -> emptyList()
}
