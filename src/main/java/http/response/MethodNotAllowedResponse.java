/*
 * HTML error handler that adds an Allow header: writeTo copies the public allowHeader field into
 * the response headers, then lets the parent write the rest.
 */
package http.response;

import java.io.IOException;

import ro.polak.http.Headers;

import ro.polak.http.errorhandler.AbstractHtmlErrorHandler;

import ro.polak.http.servlet.impl.HttpServletResponseImpl;

public final class MethodNotAllowedResponse extends AbstractHtmlErrorHandler {

    public String allowHeader;

    @Override
    public final void writeTo(HttpServletResponseImpl responseWriter) throws IOException {
        Headers headers = responseWriter.headers;
        headers.setHeader("Allow", this.allowHeader);
        super.writeTo(responseWriter);
    }

    /**
     * All four arguments go to the parent; the allowHeader field is not set here.
     */
    public MethodNotAllowedResponse(String header,
                                String body,
                                String allowHeader,
                                String encoding) {
        super(header, body, allowHeader, encoding);
    }

}
