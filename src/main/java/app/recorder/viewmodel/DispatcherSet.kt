package app.recorder.viewmodel

import app.recorder.viewmodel.BaseViewModel

/**
 * Holds no state of its own; all behaviour comes from BaseViewModel.
 */
class DispatcherSet : BaseViewModel()
