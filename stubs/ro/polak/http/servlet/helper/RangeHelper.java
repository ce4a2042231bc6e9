// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet.helper;

/**
 * Range validation helper. The app's file provider only keeps a reference to it and checks
 * the ranges itself, so it has no members here.
 */
public class RangeHelper {
}
