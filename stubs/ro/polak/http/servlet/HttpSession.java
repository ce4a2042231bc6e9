// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet;

/** A session kept across requests by the JSESSIONID cookie. */
public interface HttpSession {
    String getId();

    Object getAttribute(String name);

    void setAttribute(String name, Object value);

    void removeAttribute(String name);

    /** Drops the session and its stored attributes. */
    void invalidate();
}
