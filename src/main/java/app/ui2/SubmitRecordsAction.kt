/*
 * Removes the list fragment's selected records through its RecordExporter view model, then ends
 * action mode.
 */
package app.ui2

import app.recorder.viewmodel.RecordExporter

class SubmitRecordsAction(private val thisRef: RecordListFragment) : () -> Unit {

    override fun invoke() {
        (thisRef.getViewModel() as RecordExporter).removeRecords(thisRef.getSelectedRecords())
        thisRef.actionMode?.finish()
    }

}
