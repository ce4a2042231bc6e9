// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.configuration.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import ro.polak.http.MimeTypeMapping;
import ro.polak.http.configuration.ServerConfig;
import ro.polak.http.impl.MimeTypeMappingImpl;
import ro.polak.http.resource.provider.ResourceProvider;

/** A mutable server configuration; the app's config factory fills it in. */
public class ServerConfigImpl implements ServerConfig {
    public static final String DEFAULT_MIME_TYPE_PROPERTY = "server.mimeType.defaultMimeType";

    private String root = System.getProperty("java.io.tmpdir");
    private String staticPath = "";
    private int port = 8080;
    private int maxThreads = 10;
    private boolean keepAlive;
    private String errorDocument404;
    private String errorDocument403;
    private List<String> directoryIndex = new ArrayList<>(Arrays.asList("index.html", "index.htm"));
    private List<ResourceProvider> resourceProviders = Collections.emptyList();
    private ResourceProvider dispatcher;
    private List<String> allowedMethods = Arrays.asList("GET", "POST", "HEAD");
    private MimeTypeMapping mimeTypes = new MimeTypeMappingImpl();

    /**
     * Reads an Apache mime.types stream into the given mapping, takes the default type from the
     * property server.mimeType.defaultMimeType (else application/octet-stream) and makes the
     * mapping this config's MIME table.
     */
    public void loadMimeTypes(InputStream in, Properties properties, MimeTypeMappingImpl mapping) throws IOException {
        try {
            mapping.load(in);
        } finally {
            in.close();
        }
        if (properties != null) {
            mapping.setDefaultMimeType(System.getProperty(DEFAULT_MIME_TYPE_PROPERTY,
                    properties.getProperty(DEFAULT_MIME_TYPE_PROPERTY)));
        }
        this.mimeTypes = mapping;
    }

    public MimeTypeMapping getMimeTypes() {
        return mimeTypes;
    }

    @Override
    public MimeTypeMapping getMimeTypeMapping() {
        return mimeTypes;
    }

    /** Base (temp) directory. */
    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getStaticPath() {
        return staticPath;
    }

    public void setStaticPath(String staticPath) {
        this.staticPath = staticPath;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public int getMaxThreads() {
        return maxThreads;
    }

    public void setMaxThreads(int maxThreads) {
        this.maxThreads = maxThreads;
    }

    public boolean getKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    @Override
    public boolean isKeepAlive() {
        return keepAlive;
    }

    public String getErrorDocument404() {
        return errorDocument404;
    }

    public void setErrorDocument404(String path) {
        this.errorDocument404 = path;
    }

    public String getErrorDocument403() {
        return errorDocument403;
    }

    public void setErrorDocument403(String path) {
        this.errorDocument403 = path;
    }

    @Override
    public List<String> getDirectoryIndex() {
        return directoryIndex;
    }

    public void setDirectoryIndex(List<String> directoryIndex) {
        this.directoryIndex = directoryIndex;
    }

    @Override
    public List<ResourceProvider> getResourceProviders() {
        return resourceProviders;
    }

    public void setResourceProviders(List<ResourceProvider> resourceProviders) {
        this.resourceProviders = resourceProviders;
    }

    @Override
    public ResourceProvider getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(ResourceProvider dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public List<String> getAllowedMethods() {
        return allowedMethods;
    }

    public void setAllowedMethods(List<String> allowedMethods) {
        this.allowedMethods = allowedMethods;
    }

    @Override
    public String getDocumentRootPath() {
        return staticPath;
    }

    @Override
    public String getTempPath() {
        return root;
    }

    @Override
    public int getListenPort() {
        return port;
    }

    @Override
    public String getNotFoundPage() {
        return errorDocument404;
    }

    @Override
    public String getForbiddenPage() {
        return errorDocument403;
    }
}
