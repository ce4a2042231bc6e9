package app.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * Base of the fragments that own a view model: BaseFragment2's binding and lifecycle, plus the
 * view model of getViewModelClass(), observed through observeData() after initViews().
 *
 * Some fragments use the older hook names: inflateBinding() (the binding factory),
 * setupViews() (run by initViews), loadData() (run by bindData) and observeViewModel()
 * (run with observeData). A fragment overrides either name of a pair, not both.
 */
abstract class BaseFragment<B : ViewBinding, VM : ViewModel> : BaseFragment2<B>() {

    @get:JvmName("viewModelValue")
    val viewModel: VM by lazy { ViewModelProvider(this)[getViewModelClass()] }

    /** [viewModel] in getter form, for Kotlin callers and the Java ones alike. */
    fun getViewModel(): VM = viewModel

    /** The binding made by createBinding()/inflateBinding(). */
    fun getViewBinding(): B = binding

    abstract fun getViewModelClass(): Class<VM>

    override fun createBinding(): B = inflateBinding()

    /** Binding factory under its older name; a fragment overrides this or createBinding(). */
    open fun inflateBinding(): B =
        throw IllegalStateException("${javaClass.name} overrides neither createBinding nor inflateBinding")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActivityLauncher()
    }

    /** Registers the fragment's activity-result launchers; runs in onCreate, before it starts. */
    open fun initActivityLauncher() = Unit

    override fun lazyInit() {
        super.lazyInit()
        observeData()
        observeViewModel()
    }

    override fun initViews() = setupViews()

    override fun bindData() = refreshData() // the first load; refreshData() is loadData() unless a fragment overrides it (RecordListFragment)

    /** Subscribes the views to the view model's data. */
    open fun observeData() = Unit

    /** Same as observeData(), under the older name. */
    open fun observeViewModel() = Unit

    /** Sets up the views; run by initViews() unless that is overridden. */
    open fun setupViews() = Unit

    /** Starts the first load; run by bindData() unless that is overridden. */
    open fun loadData() = Unit

    /** Loads the data again (pull-to-refresh, events, the host's refresh). */
    open fun refreshData() = loadData()

    /** Called by the host screens to reload this page. */
    fun refresh() = refreshData()
}
