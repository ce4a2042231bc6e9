/*
 * Invoking it empties the fragment adapter's list by submitting a new empty list.
 */
package app.ui2

class ClearRecordsAction(private val fragment: RecordSelectFragment): ()->Unit {
    override fun invoke() {
        // clear data
        fragment.adapter.submitList(mutableListOf())
    }
}
