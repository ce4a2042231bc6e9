/*
 * Plain-text error response for rejected requests: the int constructor maps 1 to 414, 2 to 505 and
 * any other value to 400, while the no-argument constructor gives 413.
 */
package http.response;

import ro.polak.http.errorhandler.AbstractPlainTextHttpErrorHandler;

public final class RequestErrorResponse extends AbstractPlainTextHttpErrorHandler {

    public RequestErrorResponse(int method) {
        super(
            method == 1 ? "HTTP/1.1 414 URI Too Long"
                : method == 2 ? "HTTP/1.1 505 HTTP Version Not Supported" : "HTTP/1.1 400 Bad Request",
            method == 1 ? "Error 414 - URI Too Long"
                : method == 2 ? "Error 505 - HTTP Version Not Supported" : "Error 400 - Bad Request"
        );
    }

    public RequestErrorResponse() {
        super("HTTP/1.1 413 Request Entity Too Large", "Error 413 Request Entity Too Large");
    }

}
