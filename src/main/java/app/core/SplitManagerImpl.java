package app.core;

import java.util.ArrayList;

import app.event.SessionEvent;
import app.provider.ValueProvider;
import app.session.RoomOpenHelper;
import app.session.SessionListener;
import app.sessionstate.SessionState;
import app.splitstate.DefaultSplitState;
import app.splitstate.SplitState;
import app.tags.RecordTagDao;

public final class SplitManagerImpl {

    public final ArrayList listeners;
    public volatile SplitState state;
    public volatile SessionState sessionState;

    /**
     * The observable must be a RoomOpenHelper, or the cast throws ClassCastException.
     */
    public SplitManagerImpl(ValueProvider<SessionEvent> observable) {
        DefaultSplitState initial = new DefaultSplitState();
        RecordTagDao initialSessionState = new RecordTagDao(18);
        state = initial;
        listeners = new ArrayList();
        sessionState = initialSessionState;
        // Registered last, after all fields are assigned, so a callback fired during registration
        // sees them set.
        SessionListener SplitManagerImpl = new SessionListener(19,this);
        ((RoomOpenHelper)observable).addCallback(SplitManagerImpl);
    }
}
