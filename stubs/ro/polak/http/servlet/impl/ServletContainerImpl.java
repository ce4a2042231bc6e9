// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet.impl;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import ro.polak.http.exception.ServletException;
import ro.polak.http.servlet.HttpServlet;
import ro.polak.http.servlet.ServletConfig;
import ro.polak.http.servlet.ServletContainer;
import ro.polak.http.servlet.ServletContext;
import ro.polak.http.utilities.DateProvider;

/** Makes one servlet instance per class and context on first use, calls init, and destroys them at shutdown. */
public class ServletContainerImpl implements ServletContainer {
    private static final Logger LOGGER = Logger.getLogger(ServletContainerImpl.class.getName());

    private final DateProvider dateProvider;
    private final Map<ServletContext, Map<Class<?>, HttpServlet>> servlets = new IdentityHashMap<>();
    private final Map<HttpServlet, Long> initTimes = new IdentityHashMap<>();

    public ServletContainerImpl() {
        this(new DateProvider());
    }

    public ServletContainerImpl(DateProvider dateProvider) {
        this.dateProvider = dateProvider;
    }

    @Override
    public synchronized HttpServlet getServletForClass(Class<? extends HttpServlet> servletClass, ServletConfig config)
            throws ServletException {
        Map<Class<?>, HttpServlet> inContext = servlets.get(config.getContext());
        if (inContext == null) {
            inContext = new HashMap<>();
            servlets.put(config.getContext(), inContext);
        }
        HttpServlet servlet = inContext.get(servletClass);
        if (servlet != null) {
            return servlet;
        }
        try {
            servlet = servletClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ServletException("Unable to instantiate servlet " + servletClass.getName(), e);
        }
        servlet.init(config);
        inContext.put(servletClass, servlet);
        initTimes.put(servlet, dateProvider.now());
        return servlet;
    }

    @Override
    public void shutdown() {
        Map<HttpServlet, Long> toDestroy;
        synchronized (this) {
            toDestroy = new IdentityHashMap<>(initTimes);
            servlets.clear();
            initTimes.clear();
        }
        long now = dateProvider.now();
        for (Map.Entry<HttpServlet, Long> e : toDestroy.entrySet()) {
            HttpServlet servlet = e.getKey();
            LOGGER.fine("Destroying " + servlet.getClass().getName() + " after " + (now - e.getValue()) + " ms");
            try {
                servlet.destroy();
            } catch (RuntimeException ex) {
                LOGGER.log(Level.WARNING, "Servlet destroy failed", ex);
            }
        }
    }
}
