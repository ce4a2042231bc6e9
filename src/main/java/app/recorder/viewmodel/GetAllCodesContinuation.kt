package app.recorder.viewmodel
