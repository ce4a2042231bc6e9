package app.recorder.viewmodel

class PremiumListObserver(
    private val owner: ToneViewModel
) : (List<String>) -> Unit {
    /**
     * Replaces the whole categories list with the latest list on each call.
     */
    override operator fun invoke(it: List<String>) {
        owner.categories.value = it
    }
}
