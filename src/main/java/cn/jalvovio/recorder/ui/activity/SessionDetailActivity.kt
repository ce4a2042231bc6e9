/*
 * Shows one ToneSession passed in the intent under "data". The screen has a reversed message list,
 * an audio or text input section chosen by session type, and menu items for language, settings and
 * a points panel. The overrides createBinding, setupViews, observeData and loadData set up the
 * screen. submitSession asks SessionViewModel for the messages and the usage, and LiveData
 * observers push the results into the adapter, the refresh spinner and the input length limit. The
 * daily allowance comes from PointsConfig by session type and VIP flag, and maxDuration
 * (viewModel.timeoutMillis) is subtracted from it. Download progress and session edits arrive
 * through LiveEventBus and update the shown rows and the title in place.
 */
package cn.jalvovio.recorder.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.recorder.adapter.ActionClickListener
import app.recorder.adapter.DispatchClickListener
import app.recorder.adapter.MultiActionClickListener
import app.recorder.adapter.SessionMessageAdapter
import app.recorder.adapter.ActionClickListener2
import app.base.BaseActivity
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.PointsConfig
import cn.jalvovio.recorder.model.SessionMessage
import cn.jalvovio.recorder.model.SessionMessage.Companion.DOWNLOADING
import cn.jalvovio.recorder.model.SessionMessage.Companion.SUCCESS
import cn.jalvovio.recorder.model.ToneSession
import cn.jalvovio.recorder.model.ToneSession.Companion.SESSION_TYPE_FROM_AUDIO
import cn.jalvovio.recorder.model.ToneSession.Companion.SESSION_TYPE_FROM_TEXT
import app.recorder.ui.ActionCallbacks
import app.listeners.PlayerChoiceDialogListener
// UpgradeDialogListener, VipDialog and RefreshCallbacks are written in this package.
import app.activity.results.SelectFileContract
import app.ui.binding.SettingsFormBinding
import app.ui.binding.SliderBinding
import app.listeners2.ActionClickListener as SessionClickListener
import app.listeners2.DialogClickListener
import app.firebase.provider.FirebaseDataProvider
import event.FileEvent
import event.ToneSessionEvent
import app.firebase.provider.AudioToAudioTaskLoader
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.support.AppCallbacks
import app.billing.AppSettings
import app.billing.launchActivity
import app.billing.observeLiveData
import app.billing.AppUtils.showToastResource
import app.recorder.viewmodel.ClearLoadingFlag
import app.recorder.viewmodel.SessionListCallback
import app.recorder.viewmodel.getUsage
import app.recorder.viewmodel.SessionViewModel
import ui.CenteredTextView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * The binding and viewModel used throughout are inherited, typed here as SettingsFormBinding and
 * SessionViewModel.
 */
class SessionDetailActivity : BaseActivity<SettingsFormBinding, SessionViewModel>() {

    companion object {
        const val DEFAULT_INDEX = 0

    }

    /**
     * Read once, on first use. A missing session falls back to SESSION_TYPE_FROM_TEXT, so
     * dailyPoints, the adapter and the menu treat it as a text session.
     */
    val sessionTypeLazy=lazy{
        session?.type ?: SESSION_TYPE_FROM_TEXT
    }

    /**
     * The adapter is built with the session type at first access and keeps that type for the rest
     * of the screen's life.
     */
    val messageAdapterLazy=lazy{
        SessionMessageAdapter(sessionType)
    }



    /**
     * Null when the intent has no "data" extra. An extra of another type makes the cast throw.
     */
    val sessionArgLazy=lazy{
        intent.extras?.getSerializable("data") as ToneSession?
    }


    /**
     * reverseLayout is true, so adapter position 0 is drawn at the bottom and later positions
     * stack upward.
     */
    val layoutManagerLazy=lazy{
        LinearLayoutManager(this, RecyclerView.VERTICAL, true)
    }

    /**
     * The dialog is built and wired once. The slider is set from the session's pitch (0 when there
     * is none) only at creation, so later showings keep whatever value the slider last had. Any
     * missing view throws with its resource name.
     */
    @JvmField
    val pitchDialogLazy=lazy{
        val view = layoutInflater.inflate(R.layout.layout_settings, null, false)
        val powerButton = view.findViewById<Button>(R.id.power_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.power_button))
        val queryButton = view.findViewById<Button>(R.id.params_query)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.params_query))
        val okButton = view.findViewById<Button>(R.id.ok_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ok_button))
        val pitchSlider = view.findViewById<Slider>(R.id.pitch_slider)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pitch_slider))
        val layout = view as LinearLayout
        val activityBinding = SliderBinding(layout, powerButton, queryButton, okButton, pitchSlider)
        val dialogBuilder = MaterialAlertDialogBuilder(this)
        dialogBuilder.setTitle(R.string.pitch_control_dialog)
        dialogBuilder.setView(layout)
        val alertDialog = dialogBuilder.create()
        pitchSlider.value = session?.pitch?.toFloat() ?: 0f
        powerButton.setOnClickListener(DialogClickListener(this, activityBinding, alertDialog, 1))
        queryButton.setOnClickListener(MultiActionClickListener(this, 4, activityBinding))
        okButton.setOnClickListener(DispatchClickListener(this, 2, activityBinding))
        alertDialog
    }



    /**
     * Display names in the same order as languageResValue. onCreateOptionsMenu uses one index into
     * both arrays, so the two resources must keep the same length and order.
     */
    val languageNamesLazy= lazy {
        resources.getStringArray(R.array.language_dialog_items)
    }



    val languageResValue by lazy {
        resources.getStringArray(R.array.language_dialog_values)
    }

    /**
     * Null when the session's language is not in language_dialog_values, or when there is no
     * session. Being lazy, that null is kept for the activity's life, and the language item then
     * does nothing. Otherwise the matched index is the preselected row.
     */
    val languageDialogLazy=lazy {
        val dialogBuilder = MaterialAlertDialogBuilder(this)
        val index = languageResValue.indexOf(session?.language)
        if (index != -1){
            dialogBuilder.setTitle(R.string.language_dialog)
            dialogBuilder.setSingleChoiceItems(R.array.language_dialog_items, index, PlayerChoiceDialogListener(0, this))
            dialogBuilder.create()
        }else{
            null
        }
    }

    /**
     * Inflates activity_session_detail and looks up each required view by id. It throws
     * NullPointerException naming the id if the layout lacks one, and the root must be a
     * LinearLayout or the cast fails.
     */
    override fun createBinding(): SettingsFormBinding {
        val view = layoutInflater.inflate(R.layout.activity_session_detail, null, false)
        val firstButton = view.findViewById<Button>(R.id.first_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.first_button))
        val secondButton = view.findViewById<Button>(R.id.second_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.second_button))
        val thirdButton = view.findViewById<Button>(R.id.third_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.third_button))
        val etContent = view.findViewById<TextInputEditText>(R.id.input_field)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.input_field))
        val firstSection = view.findViewById<LinearLayout>(R.id.first_section)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.first_section))
        val secondSection = view.findViewById<LinearLayout>(R.id.second_section)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.second_section))
        val refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.refresh_layout))
        val itemList = view.findViewById<RecyclerView>(R.id.item_list)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.item_list))
        val inputLayout = view.findViewById<TextInputLayout>(R.id.input_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.input_layout))
        val titleBar = view.findViewById<MaterialToolbar>(R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        return SettingsFormBinding(view as LinearLayout,firstButton,secondButton,thirdButton,etContent,firstSection,secondSection,refreshLayout,itemList,inputLayout,titleBar)
    }

    val sessionType: Int get() = sessionTypeLazy.value

    val session: ToneSession? get() = sessionArgLazy.value

    val messageAdapter: SessionMessageAdapter get() = messageAdapterLazy.value

    /**
     * The language item is shown only for text sessions and is titled with the matching display
     * name. If the language is not found, the item keeps the visibility and title the menu
     * resource gives it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_session_detail, menu)
        val item = menu.findItem(R.id.menu_language)
        val index = languageResValue.indexOf(session?.language)
        if (index != -1){
            item.isVisible = sessionType == SESSION_TYPE_FROM_TEXT
            item.title = languageNamesLazy.value[index]
        }
        return true
    }


    /**
     * Calls remove on each pending task held by the adapter, then empties the map. Reading
     * messageAdapter here creates the adapter if it was never built.
     */
    override fun onDestroy() {
        super.onDestroy()
        val tasks = messageAdapter.pendingTasks
        tasks.entries.forEach {
            it.value.remove()
        }
        tasks.clear()
    }

    /**
     * Returns true for the three handled ids, even when there is no session and nothing is
     * launched, and false for any other id.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = true
        when (item.itemId) {
            R.id.menu_language -> languageDialogLazy.value?.show()
            R.id.menu_settings -> session?.let {
                val bundle = Bundle()
                // SessionSettingActivity reads the session back from this same "data" key.
                bundle.putSerializable("data",it)
                launchActivity(SessionSettingActivity::class,bundle)
            }
            R.id.menu_vip -> {
                val layout = layoutInflater.inflate(R.layout.progress_dialog, null, false)
                val progressIndicator = layout.findViewById<LinearProgressIndicator>(R.id.progress_bar)
                    ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.progress_bar))
                val messageTextView = layout.findViewById<TextView>(R.id.message_text)
                    ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.message_text))
                val vipLayout = layout as LinearLayout
                
                // The bar runs from 0 to the daily allowance, with maxDuration as progress. For
                // example, an allowance of 300 and a timeoutMillis of 120 fill it to 120/300.
                progressIndicator.max = dailyPoints
                progressIndicator.progress = maxDuration.toInt()
                
                val messageResId = if (sessionType == SESSION_TYPE_FROM_AUDIO) R.string.audio_vip_detail else R.string.generic_vip_detail
                // This formats timeoutMillis.value itself, not maxDuration, so a missing value is
                // not replaced by the 10000 default here.
                messageTextView.text = getString(messageResId, viewModel.timeoutMillis.value, dailyPoints)
                
                val dialogBuilder = MaterialAlertDialogBuilder(this)
                dialogBuilder.setTitle(R.string.point_control_panel)
                dialogBuilder.setView(vipLayout)
                
                // Only non-VIP users get the upgrade button; VIP users see the panel with no
                // buttons.
                if (!AppSettings.isVip()) {
                    dialogBuilder.setNegativeButton(R.string.upgrade_to_vip, UpgradeDialogListener(this, 1))
                }
                
                dialogBuilder.create().show()
            }
            else -> result = false
        }
        return result
    }

    override fun setupViews() {
        // These use the session's own type, without the text fallback of sessionType, so with no
        // session both sections stay hidden.
        binding.firstSection.isVisible = session?.type == SESSION_TYPE_FROM_AUDIO
        binding.secondSection.isVisible = session?.type == SESSION_TYPE_FROM_TEXT
        binding.firstButton.setOnClickListener(SessionClickListener(8, this))
        updatePitchText()
        binding.refreshLayout.setOnRefreshListener(RefreshCallbacks(6, this))
        // registerForActivityResult has to be called before the activity is started, so this
        // registration cannot move into a later callback such as a click handler.
        val fileChooserLauncher = registerForActivityResult(SelectFileContract(), AppCallbacks(1))
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, startOffset: Int, countBefore: Int, countAfter: Int) {
            }

            override fun onTextChanged(text: CharSequence?, startOffset: Int, countBefore: Int, countAfter: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                // A typed/remaining counter shows only when 100 or fewer points remain. For
                // example, 300 minus a maxDuration of 250 leaves 50, so 12 typed characters show
                // "12/50"; a remainder of 200 sets the suffix to an empty string. This overwrites
                // whatever suffix the timeoutMillis observer set.
                val remainingPoints = dailyPoints - maxDuration
                binding.inputLayout.suffixText = if (remainingPoints <= 100L) {
                    "${text?.length ?: 0}/$remainingPoints"
                } else {
                    ""
                }
            }
        })
        setupToolbar(binding.toolbar)
        binding.itemList.layoutManager = layoutManagerLazy.value
        binding.itemList.adapter = messageAdapter
        // The header sits before the data rows, which is why row positions in the FileEvent
        // observer are offset by headerLayoutCount.
        messageAdapter.addHeader(CenteredTextView(this).apply {
            text = getString(R.string.chat_list_tips)
        })
        if (null != session){
            title = session?.name
        }
        binding.secondButton.setOnClickListener(ActionClickListener(this, 1, fileChooserLauncher))
        binding.thirdButton.setOnClickListener(ActionClickListener2(7, this))
        messageAdapter.setThemeColors(R.id.message_play, R.id.message_download)
        messageAdapter.itemChildClickListener = ActionCallbacks(2, this)
    }

    /**
     * Falls back to 10000 while timeoutMillis holds no value, so every points calculation gets a
     * number.
     */
    val maxDuration: Long get() = viewModel.timeoutMillis.value ?: 10000L

    override fun observeData() {
        viewModel.apply {
            sessionMessages.observeLiveData(this@SessionDetailActivity) { list ->
                if (list.size.toLong() != retryDelayMillis) {
                    binding.refreshLayout.isEnabled = false
                }
                // A new mutable copy is passed, so the adapter does not hold the LiveData's own
                // list.
                messageAdapter.submitList(list.toMutableList())
            }

            isLoading.observeLiveData(this@SessionDetailActivity) {
                binding.refreshLayout.isRefreshing = it
            }

            timeoutMillis.observeLiveData(this@SessionDetailActivity) {
                // Negative remainders are clamped to 0 for the filter, which blocks further
                // typing. For example, 300 minus 320 gives -20, so the suffix reads "0/0" and the
                // length limit is 0. A positive remainder clears the suffix and caps the input at
                // that many characters. Assigning filters replaces any other filters on the field.
                val remainingPoints = (dailyPoints - maxDuration).toInt()
                binding.inputLayout.suffixText = if (remainingPoints <= 0) "0/0" else null
                binding.etContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max(remainingPoints, 0)))
            }
        }
        LiveEventBus.get(FileEvent::class.java).observe(this,object : Observer<FileEvent?>{
            override fun onChanged(value: FileEvent?) {
                if (value != null) {
                    // Matches on the item's download file name; only the first match is updated.
                    val item = messageAdapter.items.firstOrNull {
                        it.download == value.fileName
                    }
                    if (item != null) {
                        if (value.index == DOWNLOADING) {
                            val count = value.count
                            // A DOWNLOADING event at count 100 marks the item as SUCCESS. An index
                            // other than DOWNLOADING or SUCCESS leaves the item unchanged but
                            // still refreshes its row.
                            item.status = if (count == 100) SUCCESS else DOWNLOADING
                            item.progress = count
                        } else if (value.index == SUCCESS) {
                            item.status = SUCCESS
                        }
                        // The data index is shifted by headerLayoutCount because the header takes
                        // the first adapter positions.
                        messageAdapter.notifyItemChanged(messageAdapter.items.indexOf(item) + messageAdapter.headerLayoutCount)
                    }
                }
            }
        })
        LiveEventBus.get(ToneSessionEvent::class.java).observe(this,object : Observer<ToneSessionEvent?>{
            override fun onChanged(event: ToneSessionEvent?) {
                if (event != null) {
                    // Copies tone, name and download folder into the session object held by
                    // sessionArgLazy, so later uses of session see the edit. RESULT_OK is what the
                    // caller receives when this activity finishes.
                    val session = this@SessionDetailActivity.session
                    val sessionName = event.session
                    session?.tone = sessionName.tone
                    session?.name = sessionName.name
                    session?.dirIdForDownload = sessionName.dirIdForDownload
                    // The title is updated even when this screen has no session of its own.
                    title = sessionName.name
                    setResult(Activity.RESULT_OK)
                }
            }
        })
    }


    override fun getViewModelClass(): Class<SessionViewModel> {
        return SessionViewModel::class.java
    }

    /**
     * Returns true when the request cannot be met, meaning required exceeds the daily allowance
     * itself rather than the remainder. For example, 350 against 300 shows the toast, plus the VIP
     * dialog for non-VIP users, and returns true; 250 returns false with no UI.
     */
    fun checkPointsEnough(required: Long): Boolean {
        if (required > dailyPoints) {
            if (!AppSettings.isVip()) {
                VipDialog(this).showDialog()
            }
            showToastResource(R.string.point_not_enough)
            return true
        }
        return false
    }

    /**
     * Picks one of four PointsConfig allowances by session type and VIP flag. A missing session
     * counts as text through sessionType.
     */
    val dailyPoints: Int get() {
        return if (sessionType == SESSION_TYPE_FROM_AUDIO) {
            if (AppSettings.isVip()) PointsConfig.fromAudioDailyVip else PointsConfig.fromAudioDaily
        } else {
            if (AppSettings.isVip()) PointsConfig.fromTextDailyVip else PointsConfig.fromTextDaily
        }
    }

    fun updatePitchText() {
        // Shows the session's pitch on the first button, or 0 when there is no session.
        binding.firstButton.text = getString(R.string.pitch_control_tips, session?.pitch ?: 0)
    }

    /** The screen's load step (BaseActivity.loadData) is this one: messages and today's usage. */
    override fun loadData() = submitSession()

    /**
     * Does nothing without a session. It sets isLoading so the refresh spinner shows, then starts
     * the message load through FirebaseDataProvider.runIO with ClearLoadingFlag and a
     * SessionListCallback on this view model. Separately, it fetches usage for the session type on
     * Dispatchers.IO in viewModelScope, so that job is cancelled when the view model is cleared.
     */
    fun submitSession() {
        session?.let {
            viewModel.apply {
                isLoading.value = true
                FirebaseDataProvider.runIO(viewModelScope, ClearLoadingFlag(this)) { AudioToAudioTaskLoader(it.sid, retryDelayMillis, sessionId, SessionListCallback(this@apply)).load() }
                viewModelScope.launch(Dispatchers.IO) { getUsage(sessionType) }
            }
        }
    }

}

/** The VIP flag is a property of AppSettings; this screen reads it as a call. */
private fun AppSettings.isVip(): Boolean = isVip

// SessionMessageAdapter is a BaseQuickAdapter (BRVAH 3); these are the names this screen uses for its members.
private fun SessionMessageAdapter.addHeader(view: android.view.View) = addHeaderView(view)

/** Registers the child views whose clicks reach itemChildClickListener (the play and download buttons). */
private fun SessionMessageAdapter.setThemeColors(vararg viewIds: Int) = addChildClickViewIds(*viewIds)

/**
 * Exposes the adapter's item-child click listener as a property; setupViews sets it to
 * ActionCallbacks.
 */
private var SessionMessageAdapter.itemChildClickListener: OnItemChildClickListener?
    get() = getOnItemChildClickListener()
    set(listener) = setOnItemChildClickListener(listener)

/**
 * setList replaces the adapter's whole data set with the given list.
 */
private fun SessionMessageAdapter.submitList(list: MutableList<SessionMessage>) = setList(list)

/**
 * The adapter's own data list. The FileEvent observer changes its items in place and then notifies
 * the row.
 */
private val SessionMessageAdapter.items: MutableList<SessionMessage> get() = data

/** The event carries the changed session as toneSession. */
private val ToneSessionEvent.session: ToneSession get() = toneSession
