/*
 * Provides a base activity that owns a lazily created ViewBinding and runs a fixed startup order:
 * edge-to-edge and system bar inset handling for MainActivity only, then finishing instances
 * brought to front, then setContentView, setupViews and loadData. Subclasses supply createBinding,
 * setupViews and loadData, and may override onWindowInsets, which does nothing by default. Helpers
 * set up a toolbar with an up button, toggle the keep-screen-on window flag, and request the
 * record audio permission. For that request, the callback waits in a field until
 * onRequestPermissionsResult delivers the outcome and clears it.
 */
package app.base

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.insets.doOnSystemBarInsets
import app.insets.parentViewInitialStates
import cn.jalvovio.recorder.ui.activity.MainActivity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Base Activity — ViewBinding 基类。
 *
 * ## 标准生命周期
 *
 *   onCreate(savedInstanceState)
 *     ↓
 *   createBinding()          // 创建 ViewBinding
 *     ↓
 *   setupViews()             // 初始化视图
 *     ↓
 *   loadData()               // 加载数据
 */
abstract class BaseActivity2<T : ViewBinding> : AppCompatActivity() {

    /**
     * The delegate calls createBinding on the first read only, so every later read returns the
     * same binding instance.
     */
    val binding: T by lazy(::createBinding)

    // ==================== Lifecycle ====================

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // isMainActivity is open, so a subclass can override it to opt into or out of edge-to-edge
        // and inset handling.
        if (isMainActivity()) {
            enableEdgeToEdge()

            doOnSystemBarInsets(window.decorView, ::onWindowInsets)
        }

        // 被带到前台的实例直接结束
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning right after finish keeps setContentView, setupViews and loadData from
            // running, so this instance never creates its binding.
            finish()
            return
        }

        // The first read of binding here calls createBinding, so setupViews and loadData can use
        // binding.
        setContentView(binding.root)

        // 初始化视图 & 加载数据 —— 子类实现
        setupViews()
        // loadData runs after setupViews, so it can rely on the views already being set up.
        loadData()
    }

    /**
     * Only reached when isMainActivity is true, since only then is it registered as the inset
     * handler.
     */
    open fun onWindowInsets(insets: Insets) = Unit

    // ==================== 抽象方法 ====================

    /** 创建 ViewBinding */
    abstract fun createBinding(): T

    /** 初始化视图 */
    abstract fun setupViews()

    /** 加载数据 */
    abstract fun loadData()

    // ==================== Navigation ====================

    final override fun onSupportNavigateUp(): Boolean {
        // The up action is handled as a back press, and super's result is returned; the method is
        // final, so subclasses cannot change this.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    // ==================== 工具方法 ====================

    fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        // The action bar may be null, so the up arrow is enabled only when one exists.
        val actionBar = delegate.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        if (isMainActivity()) {
            val originInsets = parentViewInitialStates(true, false)
            ViewCompat.setOnApplyWindowInsetsListener(toolbar, originInsets.listener)
        }
    }

    /**
     * 设置屏幕常亮
     */
    fun setKeepScreenOn(keep: Boolean) {
        if (keep) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * 请求录音权限
     */
    fun requestRecordAudioPermission(callback: (Boolean) -> Unit) {
        // PermissionX, which the first commit used here, is not on the class path: the framework
        // request does the same for one permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // When the permission is already granted, the callback gets true at once, and no
            // request is made or callback stored.
            callback(true)
            return
        }
        // A second request before the first result overwrites this field, so only the latest
        // callback is invoked.
        recordAudioCallback = callback
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
    }

    private var recordAudioCallback: ((Boolean) -> Unit)? = null

    @Deprecated("Deprecated in the framework")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_RECORD_AUDIO) return
        // True only when at least one result exists and all are granted; an empty result array
        // counts as denied.
        recordAudioCallback?.invoke(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        // Clearing the field means a later result without a new request invokes nothing.
        recordAudioCallback = null
    }

    open fun isMainActivity(): Boolean {
        return this is MainActivity
    }

    private companion object {
        /**
         * The same code is passed to requestPermissions and checked in onRequestPermissionsResult,
         * which ignores any other code.
         */
        const val REQUEST_RECORD_AUDIO = 0x5241
    }
}
