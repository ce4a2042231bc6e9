// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.configuration;

import java.util.List;

import ro.polak.http.MimeTypeMapping;
import ro.polak.http.resource.provider.ResourceProvider;

/** What the running server reads from its configuration. */
public interface ServerConfig {
    /** Directory of static files. */
    String getDocumentRootPath();

    /** Writable directory for sessions and uploads; emptied when the server starts. */
    String getTempPath();

    int getListenPort();

    int getMaxThreads();

    boolean isKeepAlive();

    MimeTypeMapping getMimeTypeMapping();

    List<String> getDirectoryIndex();

    /** Providers asked in order after the dispatcher. */
    List<ResourceProvider> getResourceProviders();

    /** The servlet dispatcher, asked first; may be null. */
    ResourceProvider getDispatcher();

    /** HTML file sent with 404 answers, or null. */
    String getNotFoundPage();

    /** HTML file sent with 403 answers, or null. */
    String getForbiddenPage();

    /** Request methods the server accepts; others get 405. */
    List<String> getAllowedMethods();
}
