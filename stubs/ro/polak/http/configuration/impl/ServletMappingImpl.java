// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.configuration.impl;

import java.util.regex.Pattern;

import ro.polak.http.configuration.ServletMapping;
import ro.polak.http.servlet.HttpServlet;

public class ServletMappingImpl implements ServletMapping {
    private final Pattern urlPattern;
    private final Class<? extends HttpServlet> servletClass;

    public ServletMappingImpl(Pattern urlPattern, Class<? extends HttpServlet> servletClass) {
        this.urlPattern = urlPattern;
        this.servletClass = servletClass;
    }

    @Override
    public Pattern getUrlPattern() {
        return urlPattern;
    }

    @Override
    public Class<? extends HttpServlet> getServletClass() {
        return servletClass;
    }
}
