/*
 * Removes a tag through the recording fragment's lazily created RecordTagViewModel when invoked.
 */
package app.ui2

import cn.jalvovio.recorder.model.RecordTag
import app.recorder.viewmodel.RecordTagViewModel

class RecordTagRemoveLambda(private val thisRef: RecordingFragment) : (RecordTag) -> Unit{

    override fun invoke(it: RecordTag) {
        (thisRef.tagViewModel.value as RecordTagViewModel).removeTag(it)
    }


}
