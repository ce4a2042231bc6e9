package app.recorder.viewmodel

import base.BaseViewModel

/**
 * Holds no state of its own; all behaviour comes from BaseViewModel.
 */
class DispatcherSet : BaseViewModel()
