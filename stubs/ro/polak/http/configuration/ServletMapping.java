// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.configuration;

import java.util.regex.Pattern;

import ro.polak.http.servlet.HttpServlet;

/** Routes paths matching a pattern (relative to the context path) to a servlet class. */
public interface ServletMapping {
    Pattern getUrlPattern();

    Class<? extends HttpServlet> getServletClass();
}
