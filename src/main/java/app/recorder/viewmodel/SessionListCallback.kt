/*
 * Pushes loaded session messages into SessionViewModel. The last message's ts becomes sessionId,
 * then the list is published and isLoading is cleared.
 */
package app.recorder.viewmodel

import app.logging.Logger2
import cn.jalvovio.recorder.model.SessionMessage

class SessionListCallback : (List<SessionMessage>) -> Unit {

    private val viewModel: SessionViewModel

    constructor(viewModel: SessionViewModel) {
        this.viewModel = viewModel
    }

    override fun invoke(messages: List<SessionMessage>) {
        // An empty list or a null ts leaves sessionId unchanged.
        messages.lastOrNull()?.ts?.let {
            viewModel.sessionId = it
        }

        Logger2.instance.log("当前数据大小:${messages.size}")
        // Setting value directly requires the main thread.
        viewModel.sessionMessages.value = messages
        viewModel.isLoading.value = false
    }
}
