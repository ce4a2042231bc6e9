// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet.impl;

import ro.polak.http.servlet.ServletConfig;
import ro.polak.http.servlet.ServletContext;

public class ServletConfigImpl implements ServletConfig {
    private final ServletContext context;

    public ServletConfigImpl(ServletContext context) {
        this.context = context;
    }

    @Override
    public ServletContext getContext() {
        return context;
    }
}
