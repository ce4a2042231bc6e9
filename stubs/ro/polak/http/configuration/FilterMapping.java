// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.configuration;

import java.util.regex.Pattern;

/** A filter route. The app registers none, so the server only carries the list. */
public interface FilterMapping {
    Pattern getUrlPattern();
}
