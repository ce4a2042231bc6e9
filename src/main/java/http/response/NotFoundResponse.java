/*
 * HTML error handler that forwards its four constructor strings unchanged to
 * AbstractHtmlErrorHandler with nothing of its own.
 */
package http.response;

import ro.polak.http.errorhandler.AbstractHtmlErrorHandler;

public final class NotFoundResponse extends AbstractHtmlErrorHandler {

    public NotFoundResponse(String header,
                             String body,
                             String allow,
                             String extra) {
        super(header, body, allow, extra);
    }

}
