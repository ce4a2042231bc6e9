// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.session.storage;

import java.io.IOException;

import ro.polak.http.servlet.impl.HttpSessionImpl;

/** Keeps sessions between requests. */
public interface SessionStorage {
    /** The live session with this id, or null if unknown, expired or invalidated. */
    HttpSessionImpl getSession(String id) throws IOException;

    void persistSession(HttpSessionImpl session) throws IOException;

    boolean removeSession(HttpSessionImpl session);
}
