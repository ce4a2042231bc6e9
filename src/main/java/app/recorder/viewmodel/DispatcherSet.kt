package app.recorder.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Holds no state of its own; all behaviour comes from ViewModel.
 */
class DispatcherSet : ViewModel()
