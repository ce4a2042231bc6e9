package app.recorder.viewmodel

class ListLoadedHandler(val viewModel: ToneViewModel2) : Function1<List<ToneSession?>, Unit> {
    override fun invoke(list: List<ToneSession?>) {
        // Sessions are set before loading is cleared; setting value must happen on the main
        // thread.
        viewModel.sessions.value = list.toMutableList()
        viewModel.loading.value = false
    }
}
