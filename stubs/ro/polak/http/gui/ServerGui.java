// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.gui;

/** Something told when the server starts and stops (e.g. a screen showing its address). */
public interface ServerGui {
    void start();

    void stop();
}
