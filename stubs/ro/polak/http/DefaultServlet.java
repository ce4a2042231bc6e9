// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import ro.polak.http.exception.NotFoundException;
import ro.polak.http.resource.provider.ResourceProvider;
import ro.polak.http.servlet.HttpServlet;
import ro.polak.http.servlet.HttpServletRequest;
import ro.polak.http.servlet.HttpServletResponse;
import ro.polak.http.servlet.ServletContext;
import ro.polak.http.servlet.impl.HttpServletRequestImpl;
import ro.polak.http.servlet.impl.HttpServletResponseImpl;

/**
 * Serves static resources through the providers in the context attribute "ResourceProviders",
 * trying the names in "DirectoryIndex" for a directory path; a directory path without the
 * trailing slash is redirected to it. Nothing found: 404.
 */
public class DefaultServlet extends HttpServlet {
    public static final String RESOURCE_PROVIDERS = "ResourceProviders";
    public static final String DIRECTORY_INDEX = "DirectoryIndex";

    @Override
    public void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        HttpServletRequestImpl req = (HttpServletRequestImpl) request;
        HttpServletResponseImpl resp = (HttpServletResponseImpl) response;
        ServletContext context = getConfig().getContext();
        List<ResourceProvider> providers = listAttribute(context, RESOURCE_PROVIDERS);
        List<String> index = listAttribute(context, DIRECTORY_INDEX);
        String path = req.getPathInContext();

        if (path.endsWith("/")) {
            for (String name : index) {
                if (send(providers, path + name, req, resp)) {
                    return;
                }
            }
        } else {
            if (send(providers, path, req, resp)) {
                return;
            }
            for (String name : index) {
                if (find(providers, path + "/" + name) != null) {
                    String query = req.requestLine.queryString;
                    resp.status = "HTTP/1.1 301 Moved Permanently";
                    resp.headers.setHeader("Location", req.getRequestURI() + "/"
                            + (query == null || query.isEmpty() ? "" : "?" + query));
                    return;
                }
            }
        }
        throw new NotFoundException(path);
    }

    private static boolean send(List<ResourceProvider> providers, String path, HttpServletRequestImpl req,
                                HttpServletResponseImpl resp) throws IOException {
        ResourceProvider provider = find(providers, path);
        if (provider == null) {
            return false;
        }
        provider.sendFile(path, req, resp);
        return true;
    }

    private static ResourceProvider find(List<ResourceProvider> providers, String path) {
        for (ResourceProvider provider : providers) {
            if (provider.exists(path)) {
                return provider;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> listAttribute(ServletContext context, String name) {
        Object value = context.getAttribute(name);
        return value instanceof List ? (List<T>) value : Collections.<T>emptyList();
    }
}
