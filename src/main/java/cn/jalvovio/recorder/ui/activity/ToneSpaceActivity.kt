/*
 * Shows two session lists, sessions made from audio and sessions made from text, in a pager whose
 * page and toggle group stay in step. It refreshes the lists when a launched screen returns
 * RESULT_OK. setupViews wires the toolbar, toggle, pager and action button, then shows a privacy
 * dialog, but only while the new-to-tone-space setting is true. The private extensions at the
 * bottom map binding views and settings onto the names the class uses.
 */
package cn.jalvovio.recorder.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity2
import app.billing.AppSettings
import app.billing.AppUtils
import app.billing.DialogUtils
import app.listeners.FinishToneSpaceAction
import app.listeners.ResetFlagAction
import app.listeners.ToggleCheckListener
import app.listeners2.ClickHandler
import app.ui.binding.CoordinatorPagerBinding
import androidx.core.view.get
import app.ui2.SessionListFragment
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.ToneSession

class ToneSpaceActivity : BaseActivity2<ViewBinding>() {
    /**
     * Built on first use by the pager adapter. Index 0 lists audio sessions and index 1 lists text
     * sessions, and each fragment learns its kind through the "type" argument, so this order must
     * match the order of the toggle buttons.
     */
    private val fragments by lazy {
        arrayListOf(
            SessionListFragment().apply {
                arguments =
                    Bundle().apply { putInt("type", ToneSession.SESSION_TYPE_FROM_AUDIO) }
            },
            SessionListFragment().apply {
                arguments =
                    Bundle().apply { putInt("type", ToneSession.SESSION_TYPE_FROM_TEXT) }
            },
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code leaves the lists as they are. On RESULT_OK, every
        // SessionListFragment the fragment manager currently holds is refreshed, whichever page is
        // showing.
        if (resultCode == RESULT_OK) {
            supportFragmentManager.fragments.filterIsInstance<SessionListFragment>().forEach { it.refresh() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun loadData() {
        // no-op
    }

    override fun createBinding(): ViewBinding {
        return CoordinatorPagerBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        (binding as CoordinatorPagerBinding).run {
            setupToolbar(this@ToneSpaceActivity, titleBar)
            toggleButton.addOnButtonCheckedListener(ToggleCheckListener(this@ToneSpaceActivity, 0))
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Picks the toggle child at the same index as the page, so swiping to page 1
                    // checks the second button. A pager with more pages than toggle children would
                    // index past the end of the group.
                    toggleButton.check(toggleButton[position].id)
                }
            })
            viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    // Returns the instances held in fragments; onActivityResult refreshes the
                    // instances the fragment manager holds.
                    return fragments[position]
                }
            }
            fab.setOnClickListener(ClickHandler(8, this@ToneSpaceActivity))
        }
        // Runs only while the setting is true. The last two arguments are the cancel and confirm
        // callbacks, so declining runs FinishToneSpaceAction and confirming runs ResetFlagAction.
        if (AppSettings.getNewToneSpace()) {
            DialogUtils.createConfirmDialog(getString(R.string.tone_session_privacy_title),
                getString(R.string.tone_session_privacy),
                AppUtils.getFormattedString(R.string.dark_mode_off_confirm),
                false,
                AppUtils.getFormattedString(R.string.no),
                FinishToneSpaceAction(this),
                ResetFlagAction)
        }
    }

}

// The pager screen's views under the names this screen uses.
private val CoordinatorPagerBinding.titleBar get() = toolbar
private val CoordinatorPagerBinding.toggleButton get() = toggleGroup
private val CoordinatorPagerBinding.fab get() = actionButton

/**
 * Resolves to the activity's one-argument setupToolbar with the given toolbar.
 */
private fun ToneSpaceActivity.setupToolbar(activity: ToneSpaceActivity, toolbar: androidx.appcompat.widget.Toolbar) =
    activity.setupToolbar(toolbar)

private fun SessionListFragment.refresh() = refreshData()

private fun AppSettings.getNewToneSpace(): Boolean = isNewToToneSpace

/**
 * The privacy dialog's argument order: confirm text, whether it may be dismissed, cancel text,
 * then the cancel and confirm callbacks.
 */
private fun DialogUtils.DialogHelper.createConfirmDialog(
    title: String, msg: CharSequence, positiveText: CharSequence, autoDismiss: Boolean,
    negativeText: CharSequence, onCancel: () -> Unit, onConfirm: () -> Unit
) = createConfirmDialog(
    title, msg, negativeText = negativeText, positiveText = positiveText,
    onConfirm = onConfirm, onCancel = onCancel, autoDismiss = autoDismiss
)
