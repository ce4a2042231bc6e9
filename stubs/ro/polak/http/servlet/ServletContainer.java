// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet;

import ro.polak.http.exception.ServletException;

/** Makes, initialises, caches and finally destroys servlet instances. */
public interface ServletContainer {
    HttpServlet getServletForClass(Class<? extends HttpServlet> servletClass, ServletConfig config) throws ServletException;

    void shutdown();
}
