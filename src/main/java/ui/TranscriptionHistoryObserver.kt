/*
 * Function object that pushes each received history list into the holder's LiveData; assigning
 * value directly requires the main thread.
 */
package ui

import cn.jalvovio.recorder.model.TranscriptionHistory

class TranscriptionHistoryObserver(
    private val history: TranscriptionHistoryHolder
) : (List<TranscriptionHistory>) -> Unit {
    override fun invoke(array: List<TranscriptionHistory>) {
        //通知界面
        history.transcriptionHistories.value = array
    }
}
