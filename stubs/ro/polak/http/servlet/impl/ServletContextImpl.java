// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.polak.http.configuration.FilterMapping;
import ro.polak.http.configuration.ServerConfig;
import ro.polak.http.configuration.ServletMapping;
import ro.polak.http.servlet.ServletContext;
import ro.polak.http.session.storage.SessionStorage;

/** One servlet context: a path prefix, its routes, its attributes, the server config and session storage. */
public class ServletContextImpl implements ServletContext {
    private final String contextPath;
    private final List<ServletMapping> servletMappings;
    private final List<FilterMapping> filterMappings;
    private final Map<String, Object> components;
    private final ServerConfig server;
    private final SessionStorage sessionStorage;

    public ServletContextImpl(String contextPath, List<ServletMapping> servletMappings,
                              List<FilterMapping> filterMappings, Map<String, Object> attributes,
                              ServerConfig server, SessionStorage sessionStorage) {
        this.contextPath = contextPath;
        this.servletMappings = servletMappings;
        this.filterMappings = filterMappings;
        this.components = Collections.synchronizedMap(new HashMap<String, Object>(attributes));
        this.server = server;
        this.sessionStorage = sessionStorage;
    }

    @Override
    public String getContextPath() {
        return contextPath;
    }

    /** The context's attributes, writable. */
    public Map<String, Object> getComponents() {
        return components;
    }

    @Override
    public Object getAttribute(String name) {
        return components.get(name);
    }

    @Override
    public void setAttribute(String name, Object value) {
        if (value == null) {
            components.remove(name);
        } else {
            components.put(name, value);
        }
    }

    public ServerConfig getServer() {
        return server;
    }

    public List<ServletMapping> getServletMappings() {
        return servletMappings;
    }

    public List<FilterMapping> getFilterMappings() {
        return filterMappings;
    }

    public SessionStorage getSessionStorage() {
        return sessionStorage;
    }

    /**
     * The path below this context for a request path, or null when the path is outside it:
     * "/app/ping" in "/app" gives "/ping", "/app" gives "/", and every path is inside "/".
     */
    public String pathInContext(String path) {
        if (contextPath == null || contextPath.isEmpty() || "/".equals(contextPath)) {
            return path;
        }
        String prefix = contextPath.endsWith("/") ? contextPath.substring(0, contextPath.length() - 1) : contextPath;
        if (path.equals(prefix)) {
            return "/";
        }
        if (path.startsWith(prefix + "/")) {
            return path.substring(prefix.length());
        }
        return null;
    }
}
