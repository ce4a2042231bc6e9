// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet.impl;

import java.util.HashMap;
import java.util.Map;

import ro.polak.http.servlet.HttpSession;

/** Session attributes in memory; the session storage persists them. */
public class HttpSessionImpl implements HttpSession {
    private final String id;
    private final long creationTime;
    private volatile long lastAccessedTime;
    private volatile int maxInactiveInterval = 30 * 60;
    private volatile boolean invalidated;
    private volatile boolean dirty;
    private final Map<String, Object> attributes = new HashMap<>();

    public HttpSessionImpl(String id, long creationTime) {
        this.id = id;
        this.creationTime = creationTime;
        this.lastAccessedTime = creationTime;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public synchronized Object getAttribute(String name) {
        return attributes.get(name);
    }

    @Override
    public synchronized void setAttribute(String name, Object value) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
        dirty = true;
    }

    @Override
    public synchronized void removeAttribute(String name) {
        attributes.remove(name);
        dirty = true;
    }

    @Override
    public void invalidate() {
        invalidated = true;
        dirty = true;
    }

    public boolean isInvalidated() {
        return invalidated;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public long getLastAccessedTime() {
        return lastAccessedTime;
    }

    public void setLastAccessedTime(long lastAccessedTime) {
        this.lastAccessedTime = lastAccessedTime;
    }

    /** Seconds of inactivity after which the session expires. */
    public int getMaxInactiveInterval() {
        return maxInactiveInterval;
    }

    public void setMaxInactiveInterval(int seconds) {
        this.maxInactiveInterval = seconds;
    }

    /** A copy of the attributes. */
    public synchronized Map<String, Object> getAttributes() {
        return new HashMap<>(attributes);
    }
}
