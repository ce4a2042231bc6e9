/*
 * Bridges a Firestore document listener to a Kotlin callback: each snapshot is mapped to a
 * SessionMessage, and onUpdate receives only messages that decoded successfully.
 */
package app.firebase.provider;

import cn.jalvovio.recorder.model.SessionMessage;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import kotlin.jvm.functions.Function1;

public final class SessionMessageListener implements EventListener<DocumentSnapshot> {

    public final Function1<SessionMessage, ?> onUpdate;

    public SessionMessageListener(Function1<SessionMessage, ?> onUpdate) {
        this.onUpdate = onUpdate;
    }

    @Override
    public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
        SessionMessage message;
        Function1<SessionMessage, ?> callback = onUpdate;
        if (snapshot != null) {
            message = snapshot.toObject(SessionMessage.class);
        } else {
            message = null;
        }
        // A null snapshot or a missing document both leave message null, and the callback is then
        // skipped.
        if (message != null) {
            callback.invoke(message);
        }
    }
}
