/*
 * Passes a chosen tag to RecordTagViewModel.updateTag, creating that view model on first use.
 */
package app.ui2

import cn.jalvovio.recorder.model.RecordTag
import app.recorder.viewmodel.RecordTagViewModel

class TagSelectLambda(private val thisRef: RecordingFragment) : (RecordTag) -> Unit{

    override fun invoke(it: RecordTag) {
        (thisRef.tagViewModel.value as RecordTagViewModel).updateTag(it)
    }


}
