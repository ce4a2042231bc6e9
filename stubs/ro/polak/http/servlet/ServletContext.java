// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet;

/** A group of servlets under one context path, sharing attributes. */
public interface ServletContext {
    String getContextPath();

    Object getAttribute(String name);

    void setAttribute(String name, Object value);
}
