/*
 * Saves a note's text for the record currently loaded in the player. The record id, the note's
 * mills and its content go to a ChangeTextContinuation, launched on Dispatchers.IO in the notes
 * view model's scope.
 */
package app.listeners

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.recorder.viewmodel.ChangeTextContinuation
import cn.jalvovio.recorder.model.RecordText
import cn.jalvovio.recorder.ui.activity.PlayerActivity

class SaveRecordTextAction(
    private val activity: PlayerActivity
) : (RecordText) -> Unit {

    override fun invoke(value: RecordText) {
        val song = activity.playerViewModel.currentRecord.value
        // With no current record, the text is not saved.
        if (song != null) {
            val viewModel = activity.notesViewModel
            val id = song.id
            val mills = value.mills
            val text = value.content
            viewModel.viewModelScope.launch(Dispatchers.IO, block = ChangeTextContinuation(id, mills, text))
        }
    }
}
