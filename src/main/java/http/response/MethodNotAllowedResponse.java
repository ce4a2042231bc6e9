package http.response;

import java.io.IOException;

import app.server.HttpHeaders;

import base.ErrorResponse;

import servlet.HttpResponseWriter;

public final class MethodNotAllowedResponse extends ErrorResponse {

    public String allowHeader;

    @Override
    public final void writeTo(HttpResponseWriter responseWriter) throws IOException {
        HttpHeaders headers = responseWriter.headers;
        // Allow is set on the writer's headers before the base class writes the rest of the
        // response.
        headers.setHeader("Allow", this.allowHeader);
        super.writeTo(responseWriter);
    }

    public MethodNotAllowedResponse(String header,
                                String body,
                                String allowHeader,
                                String encoding) {
        super(header, body, allowHeader, encoding);
    }

}
