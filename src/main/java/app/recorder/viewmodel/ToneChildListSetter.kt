/*
 * Callable that replaces the ToneViewModel's children LiveData with the list it receives.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.ToneChild

class ToneChildListSetter(
    private val viewModel: ToneViewModel
) : (List<ToneChild>) -> Unit {
    override fun invoke(it: List<ToneChild>) {
        viewModel.children.value = it
    }
}
