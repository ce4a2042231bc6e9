// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.resource.provider;

import java.io.IOException;

import ro.polak.http.servlet.impl.HttpServletRequestImpl;
import ro.polak.http.servlet.impl.HttpServletResponseImpl;

/** Answers requests for the paths it knows (files, assets, servlets). */
public interface ResourceProvider {
    /** Whether this provider can answer the path. */
    boolean exists(String path);

    /** Writes the answer for the path. */
    void sendFile(String path, HttpServletRequestImpl request, HttpServletResponseImpl response) throws IOException;

    /** Releases what the provider holds; called when the server stops. */
    void shutdown();
}
