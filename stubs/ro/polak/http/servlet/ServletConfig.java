// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet;

/** What a servlet gets at init: the context it runs in. */
public interface ServletConfig {
    ServletContext getContext();
}
