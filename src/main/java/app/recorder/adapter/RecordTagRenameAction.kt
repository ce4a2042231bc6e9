/*
 * Sets a new name on a tag, reports the tag through the TagAdapter's onTagRename, then redraws
 * that tag's row.
 */
package app.recorder.adapter

import cn.jalvovio.recorder.model.RecordTag

class RecordTagRenameAction(private val data: RecordTag, private val adapter: TagAdapter) :
   (String) -> Unit {
   override fun invoke(str: String) {
      data.name = str
      adapter.onTagRename?.invoke(data)
      adapter.notifyItemChanged(adapter.data.indexOf(data))
   }

}
