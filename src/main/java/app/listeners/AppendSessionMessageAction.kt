/*
 * Callback taking a file name and a duration string. When both are present, it extends the view
 * model's timeout, puts a queued SessionMessage for this session at the top of the adapter,
 * scrolls to the top, clears the input field and marks the activity result OK. If either argument
 * is null, nothing happens.
 */
package app.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SettingsFormBinding
import cn.jalvovio.recorder.model.SessionMessage
import cn.jalvovio.recorder.model.ToneSession
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity
import java.io.File

class AppendSessionMessageAction(
    private val activity: SessionDetailActivity,
    private val session: ToneSession,
    content: String,
    private val userTs: Long
) : (String?, String?) -> Unit {

    private val content: Any = content

    override fun invoke(fileName: String?, duration: String?) {
        if (fileName != null && duration != null) {
            val elapsed = activity.maxDuration
            // Example: duration "4000" with maxDuration 6000 gives a timeout of 10000. A
            // non-numeric duration makes toLong throw before anything is changed.
            val total = duration.toLong() + elapsed
            activity.viewModel.timeoutMillis.setValue(total)
            val adapter = activity.messageAdapter
            val message = SessionMessage().apply {
                status = SessionMessage.QUEUE
                sid = session.sid
                val source = this@AppendSessionMessageAction.content
                content = if (source is File) source.name else source.toString()
                ts = fileName
                // The same string is parsed again as an Int, so one value feeds both the timeout
                // and the message length.
                length = duration.toInt()
                this.userTs = this@AppendSessionMessageAction.userTs
            }
            // Newest first: the message goes to index 0 of the list.
            // The header row, if shown, stays above the newest message (BRVAH addData notifies
            // position + header count and refreshes the empty view).
            adapter.addData(0, message)
            (activity.layoutManagerLazy.value as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
            (activity.binding as SettingsFormBinding).inputField.setText("")
            activity.setResult(-1)
        }
    }
}
