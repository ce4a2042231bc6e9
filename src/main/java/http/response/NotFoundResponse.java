package http.response;

import base.ErrorResponse;

public final class NotFoundResponse extends ErrorResponse {

    public NotFoundResponse(String header,
                             String body,
                             String allow,
                             String extra) {
        // Passes all four arguments to ErrorResponse unchanged and in order.
        super(header, body, allow, extra);
    }

}
