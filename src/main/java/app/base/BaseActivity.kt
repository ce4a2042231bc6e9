package app.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * Base of the screens that own a view model: BaseActivity2's binding and lifecycle, plus the view
 * model of getViewModelClass(), observed through observeData() once the views are set up.
 */
abstract class BaseActivity<B : ViewBinding, VM : ViewModel> : BaseActivity2<B>() {

    val viewModel: VM by lazy { ViewModelProvider(this)[getViewModelClass()] }

    abstract fun getViewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isFinishing) observeData()
    }

    override fun onResume() {
        super.onResume()
        onResumeChecks()
    }

    override fun setupViews() = Unit

    override fun loadData() = Unit

    /** Subscribes the views to the view model's data. */
    open fun observeData() = Unit

    /** Runs on every resume, once the screen is visible again. */
    open fun onResumeChecks() = Unit
}
