package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ui2.VoiceModelFragment

/**
 * Base Fragment — ViewBinding 基类。
 *
 * ## 标准生命周期
 *
 *   onCreateView → binding 就绪
 *     ↓
 *   onViewCreated → initViews() + bindData()
 *   （VoiceModelFragment 延迟到首次 onResume）
 */
abstract class BaseFragment2<T : ViewBinding> : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    @get:JvmName("bindingValue")
    lateinit var binding: T

    /** [binding] in getter form, for Kotlin callers and the Java ones alike. */
    fun getBinding(): T = binding

    /** 子类实现：初始化 Views */
    abstract fun initViews()

    /** 子类实现：绑定数据 */
    abstract fun bindData()

    /** 延迟初始化（仅 VoiceModelFragment 需要 resume 时延迟） */
    open fun lazyInit() {
        initViews()
        bindData()
    }

    /** 子类实现：创建 ViewBinding */
    abstract fun createBinding(): T

    /**
     * Cleared only for VoiceModelFragment, so lazyInit runs on its first resume after each view creation.
     */
    var firstResume = true
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding()
        firstResume = true
        return binding.root
    }

    final override fun onResume() {
        super.onResume()
        if (this is VoiceModelFragment && firstResume) {
            lazyInit()
            firstResume = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every other fragment initializes here, once each time its view is created.
        if (this !is VoiceModelFragment) {
            lazyInit()
        }
    }
}
