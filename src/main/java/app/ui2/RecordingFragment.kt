/*
 * Drives the recording screen. It starts and binds the recording service, gives the connected
 * interface to RecordingViewModel, and reacts to that view model's LiveData by updating the
 * waveform, buttons, subtitle, screen-on flag and transcription list. Binding starts only from
 * onServiceReady, and onDestroy undoes it through serviceBound. When a recording stops, the host
 * activity finishes, after MainActivity is opened if none is tracked.
 */
package app.ui2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseTopFragment
import app.billing.ActivityTracker
import app.billing.AppSettings
import app.billing.Telemetry
import app.billing.dpToPx
import app.billing.launchActivity
import app.billing.observeLiveData
import app.listeners2.ClickHandler
import app.listeners2.ActionClickListener
// Left out: app.layout is in no folder of the first commit; observeBottomInset is in RecordingSupport.kt.
/*
import app.layout.observeBottomInset
*/
import app.logging.Logger2
import app.recorder.aidl.IRecordingService
import app.recorder.aidl.IRecordingService.RecordingServiceStub.RecordingServiceProxy
import app.recorder.viewmodel.ModelDownloadViewModel
import app.recorder.viewmodel.RecordTagViewModel
import app.recorder.viewmodel.RecordingViewModel
import app.recorder.viewmodel.TranscriptionViewModel
import app.ui.binding.RecorderBinding
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.service.RecordingProService
import cn.jalvovio.recorder.ui.activity.MainActivity
import cn.jalvovio.recorder.ui.activity.RecordingProActivity
import java.util.concurrent.TimeUnit

class RecordingFragment : BaseTopFragment<RecorderBinding, RecordingViewModel>() {
    /**
     * This is set on connection to either the local binder or a proxy, and cleared on disconnect
     * and after unbinding, so readers must handle null.
     */
    @JvmField // read by app.ui2.ActionClickListener
    var recordingService: IRecordingService? = null

    private var serviceBound = false

    /**
     * The view model is created on first access and scoped to this fragment, so TagSelectLambda
     * and RecordTagRemoveLambda share one instance.
     */
    val tagViewModel: Lazy<RecordTagViewModel> = lazy {
        ViewModelProvider(this)[RecordTagViewModel::class.java]
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // A binder from the same process returns its local IRecordingService object; anything
            // else is wrapped in RecordingServiceProxy so calls go through the raw binder.
            val binder =
                service.queryLocalInterface("cn.jalvovio.recorder.aidl.IRecordingProServiceInterface")
            recordingService = if (binder is IRecordingService) {
                binder
            } else {
                RecordingServiceProxy().apply { remote = service }
            }
            // The "data" argument is passed as null when the fragment has no arguments. Any
            // exception from the view model is logged instead of escaping the connection callback.
            try {
                (getViewModel() as RecordingViewModel).onServiceConnected(
                    recordingService!!,
                    arguments?.getLong("data")
                )
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // Only the interface is dropped here; serviceBound stays true, so onDestroy still
            // unbinds.
            recordingService = null
            // Left out: recordingManager is the RecordingManager object itself (a val), so it is not cleared.
            /*
            (getViewModel() as RecordingViewModel).recordingManager = null
            */
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        val activity = activity ?: return
        // serviceBound is set once bindService is called, so unbinding is skipped if it never was.
        if (serviceBound) {
            activity.unbindService(serviceConnection)
            serviceBound = false
            recordingService = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Drawing is paused in onStop and resumed here only while the view model reports
        // recording.
        resumeWaveformIfRecording()
    }

    override fun onStop() {
        super.onStop()
        getBinding().waveformView.stopDrawing()
    }

    fun resumeWaveformIfRecording() {
        // A null recording value counts as not recording.
        if ((getViewModel() as RecordingViewModel).recording.value == true) {
            getBinding().waveformView.startDrawing()
        }
    }

    fun bindRecordingService() {
        requireActivity().apply {
            // Starting the service as well as binding keeps it running as a started service after
            // this fragment unbinds.
            startService(Intent(this, RecordingProService::class.java))
            bindService(
                Intent(
                    this,
                    RecordingProService::class.java
                ), serviceConnection, Context.BIND_AUTO_CREATE
            )
            serviceBound = true
        }
    }

    override fun createBinding(): RecorderBinding {
        return RecorderBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<RecordingViewModel> {
        return RecordingViewModel::class.java
    }

    fun getRecordingActivity(): RecordingProActivity {
        // This throws ClassCastException if the host is any other activity, and most observers
        // below rely on it.
        return activity as RecordingProActivity
    }


    /**
     * Each observer is registered with this fragment as owner. Records go to the activity's
     * handleRecord, and the title becomes the toolbar subtitle.
     */
    override fun observeData() {

        (getViewModel() as RecordingViewModel).records.observeLiveData(this) { record: Record ->
            getRecordingActivity().handleRecord(RecordResultAction(this, record))
        }

        (getViewModel() as RecordingViewModel).title.observeLiveData(this) { title ->
            getRecordingActivity().getBinding().toolbar.subtitle = title
        }

        (getViewModel() as RecordingViewModel).waveform.observeLiveData(this) { sampler ->
            val binding = getBinding()
            binding.waveformView.setVolumes(sampler)
            binding.waveformView.startDrawing()
        }

        (getViewModel() as RecordingViewModel).recording.observeLiveData(this) { recording ->
            Logger2.info("是否录音:${recording}")
            if (AppSettings.keepScreenOn) {
                getRecordingActivity().setKeepScreenOn(recording)
            }
            if (recording) {
                getBinding().fab.setImageResource(R.drawable.ic_stop_record)
            } else {
                // Zero means no review time is set yet. The first stop at time T stores T plus
                // 172,800,000 ms (two days), and later stops leave it unchanged.
                if (AppSettings.reviewTime == 0L) {
                    AppSettings.reviewTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(2L)
                }
                val activity = getRecordingActivity()
                // MainActivity is launched only when none is tracked. After finish() is called,
                // the timer text is still read from this binding and logged as the stop event's
                // value.
                if (ActivityTracker.findActivity(MainActivity::class) == null) {
                    launchActivity(MainActivity::class, null)
                }
                activity.finish()
                val duration = getBinding().waveformView.timerText
                Telemetry.logEvent("record_stop_record", "value" to duration)
            }
        }

        (getViewModel() as RecordingViewModel).recordingActive.observeLiveData(this) { active ->
            //录音状态
            val isActive = !active
            // Here active true is handled as paused: the screen-on flag is released, drawing
            // stops, the toggle shows play and speech is disabled. False reverses each of these.
            if (AppSettings.keepScreenOn) {
                getRecordingActivity().setKeepScreenOn(isActive)
            }
            val icon: Int
            if (active) {
                getBinding().waveformView.stopDrawing()
                icon = R.drawable.ic_play
            } else {
                getBinding().waveformView.startDrawing()
                icon = R.drawable.ic_pause
            }

            getBinding().toggleButton.icon =
                ContextCompat.getDrawable(getRecordingActivity(), icon)

            val fragment = getRecordingActivity().viewModelHolder.value as TranscriptionFragment
            if (fragment.isAdded) {
                (fragment.getViewModel() as ModelDownloadViewModel).speechEnabled.value = isActive
            }
        }

        (getViewModel() as RecordingViewModel).elapsedTime.observeLiveData(this) { time ->
            val activity = getRecordingActivity()
            val fragment = activity.viewModelHolder.value as TranscriptionFragment
            // findPosition maps the elapsed time to a list row, with -1 meaning no row matched.
            // The list scrolls only when a row matched and the summary is ready.
            val position = fragment.getAdapter().findPosition(time)
            if (position != -1 && fragment.summaryReady) {
                fragment.getBinding().recyclerView.scrollToItem(position)
            }

        }


    }

    override fun setupListeners() {
        // keep the record button 50dp above the reported bottom inset
        observeBottomInset(getBinding().fab) { inset ->
            val view = getBinding().fab
            // For example, if 50.dpToPx() gives 100 and inset.bottom is 48, the bottom margin
            // becomes 148; reassigning layoutParams applies the change.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = (50.dpToPx() + inset.bottom).toInt()
            view.layoutParams = params
        }

        // The fab (kind 0) and toggle (kind 1) use app.ui2.ActionClickListener with the fragment
        // first. secondButton uses the imported app.listeners2 class with kind 10 first.
        getBinding().fab.setOnClickListener(app.ui2.ActionClickListener(this, 0))

        getBinding().firstButton.setOnClickListener(ClickHandler(9, this))

        getBinding().secondButton.setOnClickListener(ActionClickListener(10, this))

        getBinding().toggleButton.setOnClickListener(app.ui2.ActionClickListener(this, 1))

    }

    /** The record button while not recording (app.ui2.ActionClickListener kind 0): asks for the microphone, then records. */
    fun startRecording() {
        val record = (getViewModel() as RecordingViewModel).record.value ?: return
        getRecordingActivity().handleRecord(RecordResultAction(this, record))
    }

    override fun onServiceReady() {
        bindRecordingService()
    }


    companion object {
        const val DEFAULT_FLAG = 0
    }
}
