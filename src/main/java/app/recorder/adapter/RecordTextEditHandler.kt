/*
 * Stores edited text in a RecordText, reports it through onSelected, then redraws the row found by
 * equality in data.
 */
package app.recorder.adapter

import cn.jalvovio.recorder.model.RecordText

internal class RecordTextEditHandler(val text: RecordText, val adapter: RecordTextAdapter) : (String) -> Unit {

    override fun invoke(content: String) {
        text.content = content
        adapter.onSelected?.invoke(text)
        adapter.notifyItemChanged(adapter.data.indexOf(text))
    }

}
