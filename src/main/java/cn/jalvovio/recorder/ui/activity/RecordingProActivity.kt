/*
 * Hosts a two-page pager holding a recording fragment and a transcription fragment, and keeps a
 * toggle button group in step with the current page. Both fragments are created lazily and reuse
 * any fragment the pager adapter restored after recreation. Because of that, the lazy values must
 * not be read before binding exists. The back callback sends the app to the home screen while
 * recording has started. Otherwise it finishes, launching MainActivity first if none is tracked.
 * Calls from the transcription host are forwarded to the recording fragment: setRecording clicks
 * its fab and stopStreaming pauses its recording service.
 */
package cn.jalvovio.recorder.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.core.view.get
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.listeners.RecordingToggleListener
import app.ui.binding.ToggleGroupPagerBinding
import app.ui2.RecordingFragment
import app.ui2.TranscriptionFragment
import app.logging.Logger2
import app.billing.ActivityTracker
import app.billing.launchActivity
import app.recorder.viewmodel.DefaultViewModel

class RecordingProActivity :
    BaseActivity<ToggleGroupPagerBinding, DefaultViewModel>(),
    TranscriptionFragment.TranscriptionHost {

    /**
     * The restored page at position 0 is reused, so a recreated activity does not add a second
     * recording fragment beside the one the fragment manager brought back. Otherwise a new
     * fragment gets this activity's intent extras.
     */
    private val recordFragment:Lazy<RecordingFragment> = lazy {
        (restoredPage(binding.viewPager, 0) as? RecordingFragment)?.let { return@lazy it }
        val args = intent.extras
        val fragment = RecordingFragment()
        fragment.arguments = args
        fragment
    }

    /**
     * This is the same restore check for position 1. A new instance gets the isStreaming flag set
     * to true.
     */
    private val streamingFragment: Lazy<TranscriptionFragment> = lazy {
        (restoredPage(binding.viewPager, 1) as? TranscriptionFragment)?.let { return@lazy it }
        val bundle = Bundle()
        bundle.putBoolean("isStreaming", true)
        val fragment = TranscriptionFragment()
        fragment.arguments = bundle
        fragment
    }

    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Logger2.log("handleOnBackPressed")
                // Only a true value counts as started. Both null and false take the finish branch.
                if (recordFragment.value.viewModel.recordingStarted.value == true) {
                    Logger2.log("返回桌面")
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_HOME)
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger2.error(e)
                    }
                } else {
                    // Finishing alone could leave no MainActivity to return to, so one is launched
                    // when the tracker finds none.
                    if (ActivityTracker.findActivity(MainActivity::class) == null) {
                        launchActivity(MainActivity::class, null)
                    }
                    finish()
                }
            }
        }

    override fun setupViews() {
        setupToolbar(binding.toolbar)

        // 注册回退拦截
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        val listener = RecordingToggleListener(this)
        binding.toggleGroup.addOnButtonCheckedListener(listener)

        val fragments = mutableListOf<Fragment>()

        fragments.add(
            recordFragment.value
        )

        fragments.add(
            streamingFragment.value
        )

        // The limit equals the page count, so both pages stay attached and the recording
        // fragment's views remain reachable from the scroll listener below.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Keep the toggle buttons in sync with the current page
                    binding.toggleGroup.check(binding.toggleGroup[position].id)
                }
            }
        )
        binding.viewPager.adapter =
            object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getCount(): Int = fragments.size

                // Pages come straight from the prepared list, so position 0 is the recording
                // fragment and position 1 is the transcription fragment.
                override fun getItem(position: Int): Fragment = fragments[position]
            }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
            }
            override fun onPageScrollStateChanged(state: Int) {
                // Pause the waveform while dragging, resume it once the pager is idle
                if (state == 0) {
                    recordFragment.value.resumeWaveformIfRecording()
                } else if (state == 1) {
                    recordFragment.value.binding.waveformView.pauseAnimation()
                }
            }
        })
    }

    override fun observeData() {}

    override fun isMainActivity(): Boolean = true

    override fun getViewModelClass(): Class<DefaultViewModel> = DefaultViewModel::class.java

    override fun getMenuItem(): MenuItem? = null

    override fun createBinding(): ToggleGroupPagerBinding = ToggleGroupPagerBinding.inflate(layoutInflater)

    override fun isCurrentRecord(id: Long): Boolean {
        // Answers false for every id.
        return false
    }

    override fun setRecording(recording: Boolean) {
        // The recording argument is not read. The result depends entirely on what the fab's click
        // handler does.
        recordFragment.value.binding.fab.performClick()
    }

    override fun refreshSummary() {}

    override fun stopStreaming() {
        // Nothing happens when the recording fragment's view model has no recording service.
        recordFragment.value.viewModel.recordingService?.pauseRecording()
    }

    override fun loadData() {
    }
}

/** The page FragmentPagerAdapter restored for position of pager after a recreation, if any. */
internal fun FragmentActivity.restoredPage(pager: ViewPager, position: Int): Fragment? =
    supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:$position")
