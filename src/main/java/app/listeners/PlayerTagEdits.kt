package app.listeners

import androidx.lifecycle.viewModelScope
import app.billing.AppUtils
import app.recorder.db.deleteTagAction
import app.recorder.viewmodel.PlayerViewModel
import cn.jalvovio.recorder.model.RecordTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Tag edits that the player listeners (DeletePlayerTagAction, PlayerTagRenameHandler) ask of the
 * player screen's view model: each writes the tag table on the IO dispatcher.
 */
fun PlayerViewModel.deleteTag(tag: RecordTag) {
    viewModelScope.launch(Dispatchers.IO) { deleteTagAction(tag) }
}

fun PlayerViewModel.renameTag(tag: RecordTag) {
    viewModelScope.launch(Dispatchers.IO) { AppUtils.getExportDao().update(tag) }
}
