// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet;

/** A parsed HTTP request. */
public interface HttpServletRequest {
    String getMethod();

    /** The decoded path of the request URI, without the query string. */
    String getRequestURI();

    String getHeader(String name);

    /** A query-string parameter or null. */
    String getParameter(String name);

    /** A form (urlencoded or multipart) body parameter or null. */
    String getPostParameter(String name);

    /** The request's session; with create, a new one is made (and its cookie set) when missing. */
    HttpSession session(boolean create);
}
