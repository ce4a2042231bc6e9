/*
 * HTML error handler that hands its header, body and two further strings unchanged to
 * AbstractHtmlErrorHandler and adds nothing else.
 */
package http.response;

import ro.polak.http.errorhandler.AbstractHtmlErrorHandler;

public final class ServerErrorResponse extends AbstractHtmlErrorHandler {

    public ServerErrorResponse(String header,
                               String body,
                               String contentTypeFileName,
                               String encoding) {
        super(header, body, contentTypeFileName, encoding);
    }

}
