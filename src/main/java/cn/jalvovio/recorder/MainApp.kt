package cn.jalvovio.recorder

import android.content.Context
import android.media.AudioRecord
import android.text.TextUtils
import androidx.work.Configuration
import android.app.Application
import cn.jalvovio.recorder.db.AppDatabase
import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.PointsConfig
import com.google.android.material.color.DynamicColors
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import app.billing.ActivityTracker
import app.billing.AppSettings
import app.billing.BillingManager
import app.billing.initPremiumInfo
import app.billing.Telemetry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
// import flow.FlowCollectors (left out, see initMainProcess)
import okhttp3.OkHttpClient
import rxhttp.wrapper.ssl.HttpsUtils
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.logging.Logger2
import rxhttp.RxHttpPlugins
import androidx.room.Room
import verifier.AppHostnameVerifier
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit

class MainApp: Application(), Configuration.Provider {

    companion object {
        lateinit var instance: MainApp

        /** The application, for callers that ask for it as a function. */
        @JvmName("application")
        fun getInstance(): MainApp = instance
    }

    lateinit var db: AppDatabase

    override fun onCreate() {
        super.onCreate()
        DynamicColors.applyToActivitiesIfAvailable(this)
        instance = this
        if (TextUtils.isEmpty(AppSettings.audioFormat)) {
            // The first entry is the default, and an empty array would throw.
            val values = resources.getStringArray(R.array.audio_formats)
            AppSettings.audioFormat = values[0]
        }
        if (TextUtils.isEmpty(AppSettings.sampleRate)) {
            val values = resources.getStringArray(R.array.sample_rates_value_array)
            // Walk the list from its end and take the first rate the device can record with
            val arrayList = if (values.isEmpty()) {
                emptyList()
            } else {
                val arrayList = arrayListOf(*values)
                Collections.reverse(arrayList)
                arrayList
            }
            // Rates are tried from the array's end backwards. getMinBufferSize returns a negative
            // error code for an unsupported rate, so only a positive size accepts it.
            var sampleRate = arrayList.find {
                AudioRecord.getMinBufferSize(it.toInt(), 1, 2) > 0
            } ?: ""
            AppSettings.sampleRate = sampleRate
        }
        if (TextUtils.isEmpty(AppSettings.channels)) {
            val values = resources.getStringArray(R.array.channels)
            AppSettings.channels = values[0]
        }
        if (TextUtils.isEmpty(AppSettings.bitrate)) {
            val values = resources.getStringArray(R.array.bitrates)
            AppSettings.bitrate = values[0]
        }
        // Each self-assignment passes the getter's current value through the setter.
        AppSettings.keepScreenOn = AppSettings.keepScreenOn
        AppSettings.recordKeepNotification = AppSettings.recordKeepNotification
        AppSettings.autoTranscribe = AppSettings.autoTranscribe
        AppSettings.speed = AppSettings.speed
        AppSettings.pitch = AppSettings.pitch

        if (TextUtils.isEmpty(AppSettings.deviceId)) {
            // Generated once and kept, then used as the analytics user id.
            AppSettings.deviceId = UUID.randomUUID().toString()
        }
        db = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "recorder").build()
        val sslParams = HttpsUtils.getSslSocketFactory()
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
            .hostnameVerifier(AppHostnameVerifier())
            .build()
        RxHttpPlugins.init(client)
        LiveEventBusCore.get().config().enableLogger(false)
        registerActivityLifecycleCallbacks(ActivityTracker.instance)
        // Without agreement, onCreate skips main-process setup entirely.
        if (AppSettings.isAgree) {
            initMainProcess()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        Logger2.log("onTerminate")
    }

    fun initMainProcess() {
        val pid = android.os.Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        val runningAppProcessInfo = activityManager.runningAppProcesses?.find { it.pid == pid }
        // Only the main process sets up analytics, billing and remote configs
        if (runningAppProcessInfo?.processName == packageName) {
            val deviceId = AppSettings.deviceId
            Telemetry.analytics.setUserId(deviceId)
            BillingManager.startConnection()
            PointsConfig.init()
            AppConfig.init()
            MainScope().launch { initPremiumInfo() }
            // Left out (README): FlowCollectors exists nowhere in the app and nothing tells what it starts.
            // FlowCollectors.start(instance, false)
            // Left out (README): the task watch below reads a task table, speechRecognizer(), CommonUtils and
            // ServerConfig that exist nowhere in the app, so it can't be compiled.
            /*
            // The collect never completes, so every new task list reruns the three steps in order.
            MainScope().launch(Dispatchers.IO) {
                instance.db.task().getAll().onEach { items ->
                    speechRecognizer()?.updateParams(items.toExtraIds())
                }.onEach { items ->
                    CommonUtils.EXTRA_IDS = items.mapNotNull {
                        if (it.transcribeProviderId == PROVIDER_TENCENT_WHISPER) it.providerId else null
                    }
                }.onEach { items ->
                    CommonUtils.FALLBACK_PROVIDER_IDS = items.mapNotNull {
                        val fallbackServerProviderId = ServerConfig.getString().ServerProviderId2
                        val providerId = it.fallbackProviderId
                        if (providerId.isEmpty() || providerId == it.providerId || providerId == fallbackServerProviderId) {
                            null
                        } else {
                            providerId
                        }
                    }.toSet().toList()
                }.collect {
                }
            }
            */
        }
    }

    override val workManagerConfiguration: Configuration
        get() =
            Configuration.Builder()
                .setDefaultProcessName("cn.jalvovio.recorder:remote")
                .build()

}
