// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet.impl;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import ro.polak.http.Headers;
import ro.polak.http.RequestStatus;
import ro.polak.http.servlet.HttpServletRequest;
import ro.polak.http.servlet.HttpSession;
import ro.polak.http.servlet.UploadedFile;
import ro.polak.http.session.storage.SessionStorage;
import ro.polak.http.utilities.StringUtilities;

/** A request as parsed by the server: request line, headers, query and form parameters, uploads, cookies. */
public class HttpServletRequestImpl implements HttpServletRequest {
    private static final Logger LOGGER = Logger.getLogger(HttpServletRequestImpl.class.getName());
    public static final String SESSION_COOKIE = "JSESSIONID";

    public final RequestStatus requestLine;
    public final Headers headers;
    /** Query-string parameters. */
    public final Map<String, String> params;
    /** Form body parameters (urlencoded or multipart fields). */
    public final Map<String, String> postParams;
    public final Map<String, String> cookies;
    public final List<UploadedFile> uploadedFiles;
    private final String remoteAddress;
    private final HttpServletResponseImpl response;

    private ServletContextImpl context;
    private String pathInContext;
    private SessionStorage sessionStorage;
    private HttpSessionImpl session;
    private boolean sessionIsNew;

    public HttpServletRequestImpl(RequestStatus requestLine, Headers headers, Map<String, String> params,
                                  Map<String, String> postParams, Map<String, String> cookies,
                                  List<UploadedFile> uploadedFiles, String remoteAddress,
                                  HttpServletResponseImpl response) {
        this.requestLine = requestLine;
        this.headers = headers;
        this.params = params;
        this.postParams = postParams;
        this.cookies = cookies;
        this.uploadedFiles = uploadedFiles == null ? Collections.<UploadedFile>emptyList() : uploadedFiles;
        this.remoteAddress = remoteAddress;
        this.response = response;
        this.pathInContext = requestLine.uri;
    }

    @Override
    public String getMethod() {
        return requestLine.method;
    }

    @Override
    public String getRequestURI() {
        return requestLine.uri;
    }

    @Override
    public String getHeader(String name) {
        return headers.getHeader(name);
    }

    @Override
    public String getParameter(String name) {
        return params.get(name);
    }

    @Override
    public String getPostParameter(String name) {
        return postParams.get(name);
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    /** The path below the context path of the servlet context that serves the request. */
    public String getPathInContext() {
        return pathInContext;
    }

    public ServletContextImpl getContext() {
        return context;
    }

    /** Set by the dispatcher before the servlet runs. */
    public void setContext(ServletContextImpl context, String pathInContext) {
        this.context = context;
        this.pathInContext = pathInContext;
        this.sessionStorage = context.getSessionStorage();
    }

    @Override
    public HttpSession session(boolean create) {
        if (session != null && !session.isInvalidated()) {
            return session;
        }
        session = null;
        if (sessionStorage != null) {
            try {
                session = sessionStorage.getSession(cookies.get(SESSION_COOKIE));
            } catch (IOException e) {
                LOGGER.log(Level.WARNING, "Unable to read session", e);
            }
        }
        if (session == null && create) {
            session = new HttpSessionImpl(StringUtilities.generateRandom(), System.currentTimeMillis());
            session.setDirty(true);
            sessionIsNew = true;
            if (response != null && !response.isCommitted()) {
                response.headers.addHeader("Set-Cookie", SESSION_COOKIE + "=" + session.getId() + "; Path=/; HttpOnly");
            }
        }
        return session;
    }

    /** Stores a new or changed session; the server calls this when the servlet returns. */
    public void persistSession() {
        if (session == null || sessionStorage == null || !(session.isDirty() || sessionIsNew)) {
            return;
        }
        try {
            sessionStorage.persistSession(session);
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, "Unable to persist session", e);
        }
    }
}
