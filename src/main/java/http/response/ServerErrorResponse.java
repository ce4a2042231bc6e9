package http.response;

import base.ErrorResponse;

public final class ServerErrorResponse extends ErrorResponse {

    public ServerErrorResponse(String header,
                               String body,
                               String contentTypeFileName,
                               String encoding) {
        // Passes all four arguments to ErrorResponse unchanged and in order.
        super(header, body, contentTypeFileName, encoding);
    }

}
