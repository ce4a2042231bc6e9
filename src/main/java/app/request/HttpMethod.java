package app.request;

/** The HTTP methods the app's requests use; name() is what goes on the wire. */
public enum HttpMethod {
    GET,
    POST
}
