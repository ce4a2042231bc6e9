/*
 * Plain-text error response whose int argument picks the status: 1 gives 416 Range Not
 * Satisfiable, any other value gives 411 Length Required.
 */
package http.response;

import ro.polak.http.errorhandler.AbstractPlainTextHttpErrorHandler;

public final class LengthOrRangeErrorResponse extends AbstractPlainTextHttpErrorHandler {

    public LengthOrRangeErrorResponse(int method) {
        super(
            method == 1 ? "HTTP/1.1 416 Range Not Satisfiable" : "HTTP/1.1 411 Length Required",
            method == 1 ? "Error 416 Range Not Satisfiable" : "Error 411 - Length Required"
        );
    }

}
