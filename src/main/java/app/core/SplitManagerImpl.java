package app.core;

import java.util.ArrayList;

public final class SplitManagerImpl {

    public final ArrayList listeners;
    // The two states' types are library internals that are not in the tree.
    public volatile Object state;
    public volatile Object sessionState;

    /**
     * Left out: the initial states and the callback registered on the observable (library
     * internals that are not in the tree).
     */
    public SplitManagerImpl(Object observable) {
        listeners = new ArrayList();
    }
}
