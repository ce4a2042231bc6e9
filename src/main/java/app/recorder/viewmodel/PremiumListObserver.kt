/*
 * Callback that copies each received tone category list into the owner's categories LiveData.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.ToneCategory

class PremiumListObserver(
    private val owner: ToneViewModel
) : (List<ToneCategory>) -> Unit {
    override operator fun invoke(it: List<ToneCategory>) {
        owner.categories.value = it
    }
}
