package http.response;

import base.ErrorResponse;

public final class ForbiddenResponse extends ErrorResponse {

    public ForbiddenResponse(String header,
                             String body,
                             String code,
                             String message) {
        // Passes all four arguments to ErrorResponse unchanged and in order.
        super(header, body, code, message);
    }

}
