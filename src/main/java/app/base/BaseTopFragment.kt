package app.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * A BaseFragment that hosts a screen's top page and talks to a service: after its views and
 * observers are set up, setupListeners() wires the controls, then onServiceReady() starts or
 * binds the service the page drives (RecordingFragment binds the recording service there).
 */
abstract class BaseTopFragment<B : ViewBinding, VM : ViewModel> : BaseFragment<B, VM>() {

    override fun lazyInit() {
        super.lazyInit()
        setupListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onServiceReady()
    }

    /** Wires the page's controls once its views and observers are ready. */
    open fun setupListeners() = Unit

    /** Starts or binds the page's service once the page is set up. */
    open fun onServiceReady() = Unit
}
