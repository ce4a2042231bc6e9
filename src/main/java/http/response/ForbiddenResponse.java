/*
 * HTML error handler that passes its four constructor strings unchanged to
 * AbstractHtmlErrorHandler and adds nothing else.
 */
package http.response;

import ro.polak.http.errorhandler.AbstractHtmlErrorHandler;

public final class ForbiddenResponse extends AbstractHtmlErrorHandler {

    public ForbiddenResponse(String header,
                             String body,
                             String code,
                             String message) {
        super(header, body, code, message);
    }

}
