// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http;

/** The parsed request line: method, URI (path without query), query string and protocol. */
public class RequestStatus {
    public final String method;
    public final String uri;
    public final String queryString;
    public final String protocol;

    public RequestStatus(String method, String uri, String queryString, String protocol) {
        this.method = method;
        this.uri = uri;
        this.queryString = queryString;
        this.protocol = protocol;
    }

    public String getRequestMethod() {
        return method;
    }

    public String getUri() {
        return uri;
    }

    public String getQueryString() {
        return queryString;
    }

    public String getProtocol() {
        return protocol;
    }
}
