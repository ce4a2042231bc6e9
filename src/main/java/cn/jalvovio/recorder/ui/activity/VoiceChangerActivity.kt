/*
 * Shows voice-changer tasks on two pages, one for queued or processing tasks and one for finished
 * tasks, with a toggle group kept in step with the pager. Loading asks the view model to check for
 * running work while no service is bound. When the observed processing status turns positive, the
 * activity starts the voice changer service and binds to it, or tells an already bound service to
 * activate. The bound proxy is kept in voiceChangerService from connection until disconnect or
 * destroy. The options menu opens the model list or, after confirmation, clears the models
 * directory.
 */
package cn.jalvovio.recorder.ui.activity

import app.recorder.aidl.IVoiceChangerService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.recorder.ui.ActionCallbacks
import app.listeners2.ActionClickListener
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.VCTask
import cn.jalvovio.recorder.service.VoiceChangerService
import app.activity.results.CreateVctTaskContract
import app.ui.binding.FabToolbarBinding
import app.ui2.VoiceChangerListFragment
import app.listeners.ToggleCheckListener
import app.logging.Logger2
import app.billing.DialogUtils
import app.billing.launchActivity
import app.billing.observeLiveData
import app.recorder.viewmodel.VCTaskListViewModel
import androidx.core.view.get

class VoiceChangerActivity : BaseActivity<FabToolbarBinding, VCTaskListViewModel>() {
    /**
     * Null until onServiceConnected runs, and again after a disconnect or onDestroy;
     * startVoiceChangerService checks it to choose between binding and activating.
     */
    var voiceChangerService: IVoiceChangerService? = null

    /**
     * Set in setupViews; it launches the task-creation contract, whose result goes to
     * ActionCallbacks.
     */
    lateinit var fileLauncher: ActivityResultLauncher<*>

    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            this@VoiceChangerActivity.voiceChangerService = IVoiceChangerService.VoiceChangerServiceStub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Logger2.d("voice changer service disconnected")
            this@VoiceChangerActivity.voiceChangerService = null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.vct, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.vc_model -> {
                launchActivity(AllVCModelsActivity::class, null)
                true
            }
            // The models directory is cleared only when the user confirms the dialog.
            R.id.vc_delete_all -> {
                DialogUtils.createConfirmDialog(getString(R.string.vc_menu_delete_all_models), getString(R.string.dialog_desc_delete_all_modes),
                        onConfirm = {
                            viewModel.clearModelsDir()
                        })
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Reuses the pages found for positions 0 and 1 when both are VoiceChangerListFragment
     * instances. If fewer than two are found, it builds two new ones whose "type" argument lists
     * the task states that page shows.
     */
    val fragments: ArrayList<VoiceChangerListFragment> by lazy {
        (0..1).mapNotNull { restoredPage(binding.viewPager, it) as? VoiceChangerListFragment }
            .takeIf { it.size == 2 }?.let { return@lazy ArrayList(it) }
        arrayListOf(
            VoiceChangerListFragment().apply {
                arguments = Bundle().apply {
                    putIntegerArrayList("type", arrayListOf(VCTask.STATE_TYPE_QUEUING, VCTask.STATE_TYPE_PROCESSING))
                }
            },
            VoiceChangerListFragment().apply {
                arguments = Bundle().apply {
                    putIntegerArrayList("type", arrayListOf(VCTask.STATE_TYPE_PROCESSED))
                }
            },
        )
    }

    override fun setupViews() {
        setupToolbar(binding.toolbar)
        binding.toggleGroup.addOnButtonCheckedListener(ToggleCheckListener(this, 1))
        // Keeps both pages alive, because the limit equals the page count of two.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Checks the toggle button whose child index matches the page, so the button order
                // must follow the page order.
                binding.toggleGroup.check(binding.toggleGroup[position].id)
            }
        })

        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }

        fileLauncher = registerForActivityResult(CreateVctTaskContract(), ActionCallbacks(3, this))
        binding.fab.setOnClickListener(ActionClickListener(9, this))
    }

    override fun observeData() {
        observeLiveData(viewModel.vcProcessStatus, this) {
            // Any status above zero starts the service; zero or below does nothing here.
            if (it > 0) { // is processing
                startVoiceChangerService()
            }
        }
    }

    fun startVoiceChangerService() {
        startService(Intent(this, VoiceChangerService::class.java))
        // With no proxy yet, it binds so that onServiceConnected can store one; with a proxy
        // already held, it calls activate instead of binding again.
        if (voiceChangerService == null) {
            bindService(Intent(this, VoiceChangerService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        } else {
            voiceChangerService?.activate()
            Logger2.d("VC 服务还存在")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The service keeps running (it was started); only this screen's binding is released.
        if (voiceChangerService != null) {
            unbindService(serviceConnection)
            voiceChangerService = null
        }
    }

    override fun loadData() {
        // Only while no service is bound does it ask the view model to check for processing tasks.
        if (null == voiceChangerService) {
            viewModel.checkVCProcess()
        }
    }

    override fun getViewModelClass(): Class<VCTaskListViewModel> {
        return VCTaskListViewModel::class.java
    }

    override fun createBinding(): FabToolbarBinding {
        return FabToolbarBinding.inflate(layoutInflater)
    }

}
