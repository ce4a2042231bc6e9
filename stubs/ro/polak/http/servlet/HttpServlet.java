// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet;

import java.io.IOException;

import ro.polak.http.exception.ServletException;

/**
 * Base of the app's request handlers. The container makes one instance per class and context,
 * calls init once, then service for each request; the default service calls handle, whose
 * default writes nothing (an empty 200 answer).
 */
public abstract class HttpServlet {
    private ServletConfig config;

    public void init(ServletConfig config) throws ServletException {
        this.config = config;
    }

    public ServletConfig getConfig() {
        return config;
    }

    public void service(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        handle(request, response);
    }

    public void handle(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    }

    /** Called once when the container shuts down. */
    public void destroy() {
    }
}
