/*
 * Callback that publishes loaded sessions to the view model, minus nulls, then clears its loading
 * flag.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.ToneSession

class ListLoadedHandler(val viewModel: ToneViewModel2) : Function1<List<ToneSession?>, Unit> {
    override fun invoke(list: List<ToneSession?>) {
        viewModel.sessions.value = list.filterNotNull()
        viewModel.loading.value = false
    }
}
