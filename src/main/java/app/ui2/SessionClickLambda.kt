/*
 * Deletes the tone session at the captured position. It reads the session's host, type and sid,
 * then runs deleteToneSession through FirebaseDataProvider.runIO on the view model's scope. It
 * removes the session from the adapter in the callback it passes to deleteToneSession.
 */
package app.ui2

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.firebase.provider.deleteToneSession
import app.firebase.provider.DismissDialogFunction
import app.firebase.provider.FirebaseDataProvider
import app.recorder.viewmodel.ToneViewModel2
import cn.jalvovio.recorder.model.ToneSession
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class SessionClickLambda(
    val fragment: SessionListFragment,
    val position: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val session: ToneSession = this.fragment.sessionAdapter.sessions.get(position)
        val model = this.fragment.getViewModel() as ToneViewModel2
        val sid = session.sid
        val host = session.host
        val type = session.type
        // The empty dialog holder goes to both deleteToneSession and DismissDialogFunction, so the
        // two share one reference.
        val ref = Ref.ObjectRef<AlertDialog?>()
        FirebaseDataProvider.runIO(
            model.viewModelScope,
            DismissDialogFunction(ref as Ref.ObjectRef<android.app.Dialog?>),
            { deleteToneSession(host, type, sid, ref, {
                // The captured session object is passed here, not the position.
                this@SessionClickLambda.fragment.sessionAdapter.removeSession(session)
            }) }
        )
    }
}
