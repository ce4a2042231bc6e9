/*
 * Runs the app's main screen, where a navigation drawer lists recording folders next to a record
 * list fragment, and the toolbar offers search, sort, import and folder deletion. The view model's
 * dirs become drawer menu items, and each item carries its RecordDir in an intent extra. A folder
 * is chosen through handleMenuItemSelected: after a folder is deleted, when a LongEvent arrives on
 * the event bus, or when the null-id folder first appears. That method retitles the toolbar and
 * either creates the RecordListFragment or points the existing one at the folder. setupViews
 * registers the result launchers and, until the terms are accepted, shows a terms dialog.
 * onResumeChecks reloads folders and then handles permissions, recordings and the rating prompt.
 */
package cn.jalvovio.recorder.ui.activity

import android.Manifest
import android.app.SearchManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBindings
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.RecordDir
import cn.jalvovio.recorder.service.RecordingProService
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import app.base.BaseActivity
import app.billing.Telemetry
import app.billing.AppSettings
import app.billing.AppUtils
import app.billing.ActivityTracker
import app.billing.DialogUtils
import app.billing.AudioConstants
import app.billing.GuideHelper
import app.billing.SafeClickListener
import app.billing.AppUtils.isServiceRunning
import app.billing.launchActivity
import app.billing.observeLiveData
import event.LongEvent
import app.logging.Logger2
import app.recorder.viewmodel.MainViewModel
import app.recorder.viewmodel.RecordListViewModel
import app.recorder.viewmodel.RecordFinalizer
import app.recorder.viewmodel.TermsOpener
import app.recorder.viewmodel.OpenPrivacyPolicy
import app.recorder.viewmodel.RatingChangeListener
import app.recorder.viewmodel.ActionWrapper
import app.recorder.viewmodel.EnableAndStartAction
import app.recorder.adapter.ActionClickListener
import app.listeners.ChoiceDialogClickListener
import app.listeners.ImportResultListener
import app.activity.results.OpenAudioFilesContract
import app.activity.results.AddDirContract
import app.ui.binding.RatingFormBinding
import app.ui.binding.DrawerScreenBinding
import app.ui2.RecordListFragment
import app.listeners2.WebServerSheet
import android.app.Activity
import app.recorder.adapter.RecordAdapter
import app.ui.binding.RefreshListBinding

class MainActivity : BaseActivity<DrawerScreenBinding, MainViewModel>() {


    /**
     * Stays null until handleMenuItemSelected creates or recovers the list fragment, so the search
     * and toolbar handlers that use it do nothing before the first folder is shown.
     */
    var recordFragment: RecordListFragment? = null

    // Menu items that must not be shown as checked in the navigation drawer
    private val menuDirIds: ArrayList<Int> by lazy(MenuIdsProvider)

    /**
     * Back first closes an open drawer and finishes the activity only when the drawer is already
     * shut.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawers()
            } else {
                finish()
            }
        }
    }

    /**
     * Registered in setupViews and null before that, which is why every launch uses a safe call.
     */
    private var exportLauncher :ActivityResultLauncher<Any?>? =null

    /**
     * Serves two entries: the toolbar import action passes the current folder path and the drawer
     * import entry passes null. Its result handler retitles a matching drawer entry.
     */
    private var importLauncher :ActivityResultLauncher<Any?>? =null
    private var notificationPermissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Set whenever notification permission is requested. onResumeChecks asks only while it is
     * false, so one activity instance asks from there at most once, and not at all after the terms
     * dialog has asked. A recreated activity starts with false again.
     */
    private var notificationPermissionRequested = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger2.instance.log("onConfigurationChanged---")
        // Any configuration change delivered here rebuilds the activity, so views, launchers and
        // the flag above are created again. handleMenuItemSelected then recovers the list fragment
        // from fragment_container.
        recreate()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)

        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        val searchViewItem = menu.findItem(R.id.nav_search)
        // Searching hides the fab and turns off pull-to-refresh. Collapsing reloads the shown
        // folder's records, clears the highlight keyword and turns both back on.
        searchViewItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                (recordFragment)?.apply {
                    (viewModel as RecordListViewModel).getAllRecords(dirPath)
                    adapter.filterText = null
                    secondBinding.secondRefreshLayout.isEnabled = true
                }
                binding.fab.isVisible = true
                return true
            }

            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                (recordFragment)?.apply {
                    secondBinding.secondRefreshLayout.isEnabled = false
                }
                binding.fab.isVisible = false
                Logger2.instance.log("onMenuItemActionExpand")
                return true
            }
        })
        val searchView = searchViewItem.actionView as SearchView?
        searchView?.apply {
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already runs on every text change.
                override fun onQueryTextSubmit(s: String): Boolean {
                    return false
                }

                // Each change, including an empty string, becomes the adapter's highlight keyword
                // and starts a search inside the current folder.
                override fun onQueryTextChange(newText: String): Boolean {
                    (recordFragment)?.apply {
                        adapter.filterText = newText

                        (viewModel as RecordListViewModel).searchFile(newText, dirPath)
                    }
                    return true
                }
            })
        }
        return true
    }

    /**
     * Returns true for the items handled here and defers the others to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_delete_dir -> {
                (recordFragment)?.dirPath?.also { dirId ->
                    DialogUtils.showConfirmDialog(
                        getString(R.string.main_action_more_delete_category),
                        getString(R.string.msg_delete_category),
                        onConfirm = {
                            viewModel.deleteDir(dirId) {
                                // Runs once the view model has deleted the folder. dirPath holds
                                // the folder id as text, so toLongOrNull turns "12" back into 12
                                // to find the drawer entry and remove it from the folder submenu.
                                findDirMenuItem(dirId.toLongOrNull())?.let {
                                    binding.navigationView.menu.findItem(R.id.menu_dir_rc).subMenu?.removeItem(it.itemId)
                                }
                                // With the folder gone, the entry whose RecordDir id is null is
                                // selected, which refills the list and hides the import and delete
                                // actions.
                                handleMenuItemSelected(findDirMenuItem(null))
                            }
                        }
                    )
                }
            }

            R.id.nav_import_record -> {
                // Passes the shown folder's path, or null when no folder path is set.
                importLauncher?.launch((recordFragment)?.dirPath)
            }

            R.id.nav_search -> {
                // is_dir reports whether the list currently has a non-empty folder path.
                Telemetry.logEvent(
                    "main_go_search",
                    "is_dir" to (!TextUtils.isEmpty(recordFragment?.dirPath)).toString()
                )
            }

            R.id.nav_sort -> {
                Telemetry.logEvent("main_sort")
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.sort)
                // The saved sort type is used as the index of the preselected row in fileSortType;
                // clicks go to ChoiceDialogClickListener.
                builder.setSingleChoiceItems(
                    R.array.fileSortType,
                    AppSettings.instance.getFileSortType2(),
                    ChoiceDialogClickListener(0,this)
                )


                builder.show()

            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun setupViews() {
        onBackPressedDispatcher.addCallback(this, backCallback)

        // registerForActivityResult has to run before the activity reaches STARTED, so setupViews
        // must keep being called that early.
        exportLauncher = registerForActivityResult(OpenAudioFilesContract(),ImportResultListener(this))
        importLauncher = registerForActivityResult(AddDirContract()){ string ->
            // AddDirActivity hands back the folder it created or renamed. A new folder joins the
            // drawer when onResumeChecks reloads the folders; a renamed one gets its new title here.
            (string as? RecordDir)?.let { dir -> findDirMenuItem(dir.id)?.title = dir.name }
        }
        // The result is not read; later code checks the permission with checkSelfPermission
        // instead.
        notificationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ){

        }
        binding.apply {
            setupToolbar(toolbar)
            // The toggle links the toolbar's navigation icon to the drawer, and syncState after
            // adding it as a listener makes the icon match the drawer's current state.
            val actionBarDrawerToggle =
                ActionBarDrawerToggle(this@MainActivity, drawerLayout, toolbar, 0, 0)

            actionBarDrawerToggle.isDrawerIndicatorEnabled = true
            drawerLayout.addDrawerListener(actionBarDrawerToggle)
            actionBarDrawerToggle.syncState()
            // Folders reload each time the drawer opens, and observeData adds only the ones not
            // yet listed.
            drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerOpened(drawerView: View) {
                    viewModel.loadDirs()
                }
            })
            navigationView.apply {
                val layoutParams = getLayoutParams() as DrawerLayout.LayoutParams
                // The drawer takes 70% of the screen width, for example 756 px on a display 1080
                // px wide.
                layoutParams.width = (this@MainActivity.resources.displayMetrics.widthPixels * 0.7).toInt()
                setLayoutParams(layoutParams)
                setNavigationItemSelectedListener(ImportResultListener(this@MainActivity))
                val navigationHeader = getHeaderView(0)
                // The header is padded by the status-bar inset so its content clears the status
                // bar. The insets are passed on unconsumed.
                ViewCompat.setOnApplyWindowInsetsListener(navigationHeader) { view, insets ->
                    view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
                    insets
                }
                navigationHeader.findViewById<TextView>(R.id.nav_header_info).text =
                    getString(R.string.nav_header_info, "1.3.6")
                navigationHeader.findViewById<ImageView>(R.id.nav_header_icon).setOnClickListener(
                    SafeClickListener { }
                )

            }
            fab.setOnClickListener {
                launchActivity(RecordingProActivity::class)
            }

            // Cancel action of the terms dialog: declining the terms closes the screen.
            val finishAction = {
                finish()
            }
            // Runs on accepting the terms. It shows the guide that highlights the record button.
            // On Android 13 and later, if notification permission is still denied, it asks for it
            // and records that it asked.
            val permissionNotificationAction = {
                GuideHelper.show(
                    this@MainActivity,
                    arrayOf(
                        GuideHelper.createStep(
                            GuideHelper.createTipView(this@MainActivity, R.string.guide_start_record, Gravity.CENTER),
                            arrayListOf(Highlight.Shape.DEFAULT),
                            GuideOptions(),
                            null,
                            R.id.fab
                        )
                    )
                )
                if (ContextCompat.checkSelfPermission(this@MainActivity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionRequested = true
                    notificationPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            // The message is built in order from: the intro naming the app twice, the terms link,
            // a comma, the privacy link, and the app's name again. Then come a bold road-map
            // heading with its text and, on Android 13 and later, a bold notification heading with
            // its reason.
            if (!AppSettings.instance.isAgree2()){
                val appName = "\"${getString(R.string.app_name)}\""

                val builder = SpannableStringBuilder()
                builder.append(
                    getString(
                        R.string.terms_intro_format,
                        appName,
                        appName
                    )
                )
                builder.append(AppUtils.clickableText(getString(R.string.agreement_content_step2),
                    TermsOpener
                ))
                builder.append(", ")

                builder.append(
                    AppUtils.clickableText(
                        getString(R.string.agreement_content_step6),
                        OpenPrivacyPolicy.instance
                    )
                )

                builder.append(getString(R.string.also_for, appName))

                // The start is taken before the heading is appended, so the bold span covers
                // exactly the heading. With SPAN_INCLUSIVE_EXCLUSIVE, text appended after it stays
                // plain.
                val start = builder.length
                builder.append(getString(R.string.road_map))

                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                builder.append(getString(R.string.road_map_introduction))

                // The notification paragraph is added only where POST_NOTIFICATIONS is a runtime
                // permission, Android 13 (TIRAMISU) and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val start2 = builder.length
                    builder.append(getString(R.string.notifications_permission))
                    builder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start2,
                        builder.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    builder.append(getString(R.string.notifications_permission_reason))
                }

                // Copies the builder into an immutable Spanned for the dialog.
                val spannedMsg: Spanned = SpannedString(builder)
                val dialog = DialogUtils.createConfirmDialog(
                    title = AppUtils.getString(R.string.terms_dialog_title),  // 自定义标题
                    msg = spannedMsg,   // 自定义消息
                    hint = AppUtils.getString(R.string.agree_all_terms),
                    hintIsCheck = false,
                    negativeText = AppUtils.getString(R.string.exit_app),
                    onCancel = ActionWrapper( finishAction)
                ,
                    onConfirm = EnableAndStartAction(
                    permissionNotificationAction
                )

                )
                // LinkMovementMethod is what makes the clickable terms and privacy spans respond
                // to taps. A null dialog simply skips this.
                dialog?.findViewById<TextView?>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
            }

        }

    }


    override fun observeData() {
        // Adds a drawer entry only for folders whose id is not yet listed; existing entries keep
        // their title and count. For example, with entries for ids null and 3, receiving null, 3
        // and 7 adds only 7.
        viewModel.dirs.observeLiveData(this) { dirs ->
            val realContents = binding.navigationView.menu.findItem(R.id.menu_dir_rc).subMenu
            // The already listed RecordDirs are read back from each item's "data" extra. This is
            // null when the folder submenu is missing, and in that case every folder is passed to
            // addDirMenuItem.
            val existingDirIds = realContents?.children?.mapNotNull { menuItem ->
                (menuItem.intent?.getSerializableExtra("data") as? RecordDir)
            }?.toMutableList()

            dirs.forEachIndexed { _, dirMenuViewModel ->
                // 检查是否已存在该目录
                val dirIdNotExists = existingDirIds?.any { it.id == dirMenuViewModel.recordDir.id }
                    ?: false

                // 仅当目录ID不在现有列表中时添加新的 MenuItem
                if (dirIdNotExists == false) {
                    addDirMenuItem(
                        recordDir = dirMenuViewModel.recordDir,
                        size = dirMenuViewModel.recordCount
                    )
                }
            }
        }
        // A LongEvent selects the drawer entry holding that folder id, and a null id selects the
        // null-id entry. Null events and ids with no entry are ignored.
        LiveEventBus.get(LongEvent::class.java)
            .observe(this) { value ->
                value?:return@observe
                val item = findDirMenuItem(value.value)
                if (item != null) {
                    handleMenuItemSelected(item)
                }
            }
    }

    override fun getViewModelClass(): Class<MainViewModel>  = MainViewModel::class.java


    /**
     * Appends a checkable folder entry and returns it, or null when the folder submenu is absent.
     * Item ids are generated, so entries are found by their RecordDir rather than by id. Entries
     * are ordered by folder id, with a null id counted as 0.
     */
    fun addDirMenuItem(recordDir: RecordDir, size: Int): MenuItem? {
        val realContents = binding.navigationView.menu.findItem(R.id.menu_dir_rc).subMenu
        val menuItem = realContents?.add(
            R.id.menu_dir_rc, View.generateViewId(), recordDir.id?.toInt() ?: 0,
            recordDir.name
        )
        menuItem?.also {
            it.isCheckable = true
            // The action view shows the record count in the theme's colorPrimary.
            it.actionView = TextView(this).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                gravity = Gravity.CENTER
                text = size.toString()
                val typedValue = TypedValue()
                theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, typedValue, true)
                val color = typedValue.data
                setTextColor(color)
            }
            // The RecordDir travels in the "data" extra. findDirMenuItem, observeData and
            // handleMenuItemSelected all read it back from there.
            val intent = Intent()
            intent.putExtra("data", recordDir)
            it.intent = intent
            // An iconIndex outside the icon table falls back to the first icon.
            it.setIcon(
                AudioConstants.iconIds.getOrElse(recordDir.iconIndex) { AudioConstants.iconIds.first() }
            )
        }
        // The null-id folder is selected as soon as its entry is added, which creates the list
        // fragment on the first load.
        if (recordDir.id == null) {
            handleMenuItemSelected(menuItem)
        }
        return menuItem
    }


    override fun onWindowInsets(insets: Insets) {
        // The fab's margins are widened by the window insets on each side.
        binding.fab.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin += insets.left
            topMargin += insets.top
            rightMargin += insets.right
            bottomMargin += insets.bottom
        }
    }



    /**
     * For a folder entry, it marks the item checked unless the id is in menuDirIds, closes the
     * drawer, retitles the toolbar and shows the list, returning true. Other entries open a
     * screen, launcher or sheet and return false, as do unknown ids.
     */
    fun handleMenuItemSelected(menuItem: MenuItem?): Boolean {
        if (!menuDirIds.contains(menuItem?.itemId)) {
            binding.navigationView.setCheckedItem(menuItem!!.itemId)
        }
        binding.drawerLayout.closeDrawers()
        val recordDir = (menuItem?.intent?.getSerializableExtra("data")) as? RecordDir
        // Import and delete are shown only for a folder with an id.
        if (recordDir != null) {
            (binding.toolbar.menu.findItem(R.id.nav_import_record))?.isVisible = recordDir.id != null
            (binding.toolbar.menu.findItem(R.id.nav_delete_dir))?.isVisible = recordDir.id != null
            val title = recordDir.name
            val id = recordDir.id?.toString()
            binding.toolbar.title = title
            (recordFragment ?: (supportFragmentManager.findFragmentById(R.id.fragment_container) as? RecordListFragment)
                ?.also { restored -> recordFragment = restored }).also {
                if (it == null) {
                    // A new fragment gets the folder id under "id" and isSelectMode false. Later
                    // selections only update dirPath and refresh.
                    val args = Bundle().apply {
                        putString("id", id)
                        putBoolean(
                            "isSelectMode",
                            false
                        )
                    }
                    recordFragment = RecordListFragment().apply {
                        this.arguments = args
                    }
                    supportFragmentManager.beginTransaction().apply {
                        add(R.id.fragment_container, recordFragment!!)
                        commit()
                    }
                } else {
                    it.dirPath = id
                    it.refreshData()
                }
            }
            return true
        } else {

            return when (menuItem?.itemId) {

                R.id.menu_trash -> {
                    launchActivity(TrashActivity::class)
                    false
                }

                R.id.menu_import_file -> {
                    importLauncher?.launch(
                       null
                    )
                    false
                }


                R.id.menu_settings -> {
                    launchActivity(SettingsActivity::class)

                    false
                }

                R.id.menu_export_file -> {
                    // If starting the export request throws, the user sees a toast instead of the
                    // exception propagating.
                    try {
                        exportLauncher?.launch(null)
                    }catch (e:Exception){
                        AppUtils.showToastResource(R.string.system_export_not_support)
                    }
                    false
                }

                R.id.menu_faq -> {
                    Telemetry.logEvent("main_faq")
                    val faqUrl = "http://help.example/faq.html"
                    launchActivity(WebActivity::class, Bundle().apply {
                        putString("url", faqUrl)
                    })
                    false
                }

                R.id.menu_feedback -> {
                    Telemetry.logEvent("main_feedback")
                    launchActivity(FeedbackActivity::class)
                    false
                }

                R.id.menu_wifi_transfer -> {
                    Telemetry.logEvent("main_wifi_transfer")
                    // The sheet is built from this activity and shown on top of the drawer screen.
                    WebServerSheet(this).show()
                    false
                }

                R.id.nav_premium -> {
                    launchActivity(PremiumActivity::class)
                    false
                }

                R.id.menu_voice_translator -> {
                    launchActivity(VoiceChangerActivity::class)
                    false
                }
                R.id.menu_points_center -> {
                    launchActivity(PointsCenterActivity::class)
                    false
                }

                R.id.menu_remove_ad -> {
                    launchActivity(TranscriptionCenterActivity::class)
                    false
                }


                R.id.menu_import_online -> {
                    launchActivity(ImportOnlineAudioActivity::class)
                    false
                }
                else -> return false

            }

        }
    }

    /**
     * Scans the folder submenu and returns the first item whose RecordDir id equals id. A null id
     * matches the null-id entry, and also any item whose intent carries no RecordDir.
     */
    fun findDirMenuItem(id: Long?): MenuItem? {
        val realContents = binding.navigationView.menu.findItem(R.id.menu_dir_rc).subMenu

        realContents?.forEach { menuItem ->
            if ((menuItem.intent?.getSerializableExtra("data") as? RecordDir)?.id == id) {
                return menuItem
            }
        }

        return null
    }

    override fun createBinding(): DrawerScreenBinding {
        // Each required child is looked up in turn, and missingId tracks the one being checked so
        // the exception names the first absent view. The root must be a DrawerLayout and is passed
        // as both the first and the second argument.
        val view = layoutInflater.inflate(R.layout.layout_drawer_screen, null, false)
        var missingId = R.id.coordinator_layout
        if (ViewBindings.findChildViewById<CoordinatorLayout>(view, missingId) != null) {
            val drawerLayout = view as DrawerLayout
            missingId = R.id.fab
            val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, missingId)
            if (fab != null) {
                missingId = R.id.fragment_container
                if (ViewBindings.findChildViewById<FrameLayout>(view, missingId) != null) {
                    missingId = R.id.navigation_view
                    val navigationView = ViewBindings.findChildViewById<NavigationView>(view, missingId)
                    if (navigationView != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, missingId)
                        if (toolbar != null) {
                            val customBinding = DrawerScreenBinding(
                                drawerLayout,
                                drawerLayout,
                                fab,
                                navigationView,
                                toolbar
                            )
                            return customBinding
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun onResumeChecks() {
        // Folders reload on every call, and the rest waits until the terms are accepted.
        viewModel.loadDirs()
        if (!AppSettings.instance.isAgree2()){
            return
        }
        // Asks for notification permission on Android 13 and later only while the flag above is
        // false.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !notificationPermissionRequested) {
            notificationPermissionRequested = true
            notificationPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        // While the recording service runs, the recording screen opens unless ActivityTracker
        // already holds one. Otherwise findNotCompleted is given RecordFinalizer.
        if (isServiceRunning(RecordingProService::class.java)) {
            ActivityTracker.instance.findActivity(RecordingProActivity::class) ?:
            launchActivity(RecordingProActivity::class)
        } else {
            viewModel.findNotCompleted(RecordFinalizer)
        }
        viewModel.checkTrash()
        // A review time of 0 turns the prompt off. Any other value is an epoch-millisecond
        // deadline, so a value one minute in the past makes isEnough true and shows the dialog on
        // this resume.
        if(AppSettings.instance.getReviewTime2()==  0L) {
            return
        }
        val isEnough =
            System.currentTimeMillis() > AppSettings.instance.getReviewTime2()
        if ( isEnough) {
            // Uses the same stepwise manual binding as createBinding, with a LinearLayout as the
            // root.
            val contentView = layoutInflater.inflate(R.layout.layout_review_dialog, null, false)
            var missingId = R.id.submit
            val button = ViewBindings.findChildViewById<Button>(contentView, missingId)
            if (button != null) {
                missingId = R.id.feedback_textinputedittext
                val textInputEditText = ViewBindings.findChildViewById<TextInputEditText>(contentView, missingId)
                if (textInputEditText != null) {
                    missingId = R.id.rating_bar
                    val ratingBar = ViewBindings.findChildViewById<RatingBar>(contentView, missingId)
                    if (ratingBar != null) {
                        missingId = R.id.feedback_textInputLayout
                        val textInputLa = ViewBindings.findChildViewById<TextInputLayout>(contentView, missingId)
                        if (textInputLa != null) {
                            missingId = R.id.result_textView
                            val textView = ViewBindings.findChildViewById<TextView>(contentView, missingId)
                            if (textView != null) {
                                val linearLayout = contentView as LinearLayout
                                val binding2 = RatingFormBinding(
                                    linearLayout, button, textInputEditText, ratingBar, textInputLa, textView
                                )
                                val builder = AlertDialog.Builder(this)
                                builder.setTitle(R.string.nav_feedback)
                                builder.setView(linearLayout)
                                val dialog = builder.show()
                                // Both the submit button and the rating bar receive binding2 and
                                // the shown dialog.
                                button.setOnClickListener(ActionClickListener(binding2,4,dialog))
                                ratingBar.setOnRatingBarChangeListener(RatingChangeListener(binding2, dialog, this))
                                return
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
        }
    }

    companion object {
        const val defaultValue = 0
    }

}

// Names this screen calls that the shared helpers spell otherwise.

/** The search text the record adapter highlights; its keyword. */
private var RecordAdapter.filterText: String?
    get() = keyword
    set(value) { keyword = value }

/** The record list's own binding, with its refresh layouts. */
private val RecordListFragment.secondBinding: RefreshListBinding
    get() = binding as RefreshListBinding

/**
 * Forwards only title, message and confirm action; the other createConfirmDialog options keep
 * their defaults.
 */
private fun DialogUtils.DialogHelper.showConfirmDialog(title: String, msg: CharSequence, onConfirm: () -> Unit) =
    createConfirmDialog(title, msg, onConfirm = onConfirm)

/**
 * The stored sort index used to preselect the sort dialog row.
 */
private fun AppSettings.getFileSortType2(): Int = fileSortType

/**
 * Epoch milliseconds after which onResumeChecks shows the rating dialog; 0 means never.
 */
private fun AppSettings.getReviewTime2(): Long = reviewTime

/** Runs the steps once for this screen. */
private fun GuideHelper.GuideFactory.show(activity: Activity, steps: Array<GuideHelper.GuideStep>) =
    showOnce(activity, *steps)

/**
 * Inflates the tip view a guide step displays, with the given text and gravity.
 */
private fun GuideHelper.GuideFactory.createTipView(activity: Activity, textRes: Int, gravity: Int) =
    inflateGuideView(activity, textRes, gravity)
