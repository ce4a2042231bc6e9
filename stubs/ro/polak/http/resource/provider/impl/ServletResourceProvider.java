// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.resource.provider.impl;

import java.io.IOException;
import java.util.List;

import ro.polak.http.configuration.ServletMapping;
import ro.polak.http.exception.NotFoundException;
import ro.polak.http.exception.ServletException;
import ro.polak.http.exception.UnexpectedSituationException;
import ro.polak.http.resource.provider.ResourceProvider;
import ro.polak.http.servlet.HttpServlet;
import ro.polak.http.servlet.ServletContainer;
import ro.polak.http.servlet.impl.HttpServletRequestImpl;
import ro.polak.http.servlet.impl.HttpServletResponseImpl;
import ro.polak.http.servlet.impl.ServletConfigImpl;
import ro.polak.http.servlet.impl.ServletContextImpl;

/**
 * Routes a request to a servlet: the first context (in list order) whose path holds the request
 * path, then the first of its mappings whose pattern matches the whole path below the context.
 */
public class ServletResourceProvider implements ResourceProvider {
    private final ServletContainer servletContainer;
    private final List<ServletContextImpl> servletContexts;

    public ServletResourceProvider(ServletContainer servletContainer, List<ServletContextImpl> servletContexts) {
        this.servletContainer = servletContainer;
        this.servletContexts = servletContexts;
    }

    @Override
    public boolean exists(String path) {
        return resolve(path) != null;
    }

    @Override
    public void sendFile(String path, HttpServletRequestImpl request, HttpServletResponseImpl response) throws IOException {
        Route route = resolve(path);
        if (route == null) {
            throw new NotFoundException(path);
        }
        try {
            HttpServlet servlet = servletContainer.getServletForClass(route.mapping.getServletClass(),
                    new ServletConfigImpl(route.context));
            request.setContext(route.context, route.pathInContext);
            servlet.service(request, response);
        } catch (ServletException e) {
            throw new UnexpectedSituationException("Servlet failed: " + e.getMessage(), e);
        }
    }

    @Override
    public void shutdown() {
        servletContainer.shutdown();
    }

    private Route resolve(String path) {
        for (ServletContextImpl context : servletContexts) {
            String inContext = context.pathInContext(path);
            if (inContext == null) {
                continue;
            }
            for (ServletMapping mapping : context.getServletMappings()) {
                if (mapping.getUrlPattern().matcher(inContext).matches()) {
                    return new Route(context, mapping, inContext);
                }
            }
        }
        return null;
    }

    private static final class Route {
        final ServletContextImpl context;
        final ServletMapping mapping;
        final String pathInContext;

        Route(ServletContextImpl context, ServletMapping mapping, String pathInContext) {
            this.context = context;
            this.mapping = mapping;
            this.pathInContext = pathInContext;
        }
    }
}
