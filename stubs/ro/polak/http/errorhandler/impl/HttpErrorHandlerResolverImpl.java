// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.errorhandler.impl;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import ro.polak.http.Statistics;
import ro.polak.http.configuration.ServerConfig;
import ro.polak.http.errorhandler.AbstractHtmlErrorHandler;
import ro.polak.http.errorhandler.AbstractPlainTextHttpErrorHandler;
import ro.polak.http.errorhandler.HttpErrorHandler;
import ro.polak.http.exception.AccessDeniedException;
import ro.polak.http.exception.MethodNotAllowedException;
import ro.polak.http.exception.NotFoundException;
import ro.polak.http.exception.protocol.LengthRequiredException;
import ro.polak.http.exception.protocol.PayloadTooLargeProtocolException;
import ro.polak.http.exception.protocol.ProtocolException;
import ro.polak.http.exception.protocol.RangeNotSatisfiableProtocolException;
import ro.polak.http.exception.protocol.StatusLineTooLongProtocolException;
import ro.polak.http.exception.protocol.UnsupportedProtocolException;
import ro.polak.http.exception.protocol.UriTooLongProtocolException;
import ro.polak.http.servlet.impl.HttpServletResponseImpl;
import ro.polak.http.utilities.StringUtilities;

/** Picks the error answer for an exception raised while serving a request. */
public class HttpErrorHandlerResolverImpl {
    private final ServerConfig config;

    public HttpErrorHandlerResolverImpl(ServerConfig config) {
        this.config = config;
    }

    public HttpErrorHandler getHandler(Throwable e) {
        if (e instanceof ProtocolException) {
            return plain(protocolStatus((ProtocolException) e));
        }
        if (e instanceof NotFoundException) {
            Statistics.notFoundCount.incrementAndGet();
            return html("404 Not Found", "Error 404 - File Not Found",
                    "<p>The server has not found anything matching the specified URL.</p>", config.getNotFoundPage());
        }
        if (e instanceof AccessDeniedException) {
            return html("403 Forbidden", "Error 403 - Forbidden", "<p>Access Denied.</p>", config.getForbiddenPage());
        }
        if (e instanceof MethodNotAllowedException) {
            final String allow = join(config.getAllowedMethods());
            final HttpErrorHandler page = html("405 Method Not Allowed", "Error 405 - Method Not Allowed",
                    "<p>The method specified in the Request-Line is not allowed for the resource.</p>", null);
            return new HttpErrorHandler() {
                @Override
                public void writeTo(HttpServletResponseImpl response) throws IOException {
                    response.headers.setHeader("Allow", allow);
                    page.writeTo(response);
                }
            };
        }
        Statistics.errorCount.incrementAndGet();
        AbstractHtmlErrorHandler page = html("500 Internal Server Error", "Error 500 - Internal Server Error",
                "<p>No further details are provided</p>", null);
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        page.details = "<pre>" + StringUtilities.escapeHtml(trace.toString()) + "</pre>";
        return page;
    }

    private static String protocolStatus(ProtocolException e) {
        if (e instanceof UriTooLongProtocolException || e instanceof StatusLineTooLongProtocolException) {
            return "414 URI Too Long";
        }
        if (e instanceof LengthRequiredException) {
            return "411 Length Required";
        }
        if (e instanceof UnsupportedProtocolException) {
            return "505 HTTP Version Not Supported";
        }
        if (e instanceof PayloadTooLargeProtocolException) {
            return "413 Payload Too Large";
        }
        if (e instanceof RangeNotSatisfiableProtocolException) {
            return "416 Range Not Satisfiable";
        }
        return "400 Bad Request";
    }

    /** A plain-text error for a status such as "400 Bad Request". */
    public static HttpErrorHandler plain(String status) {
        return new AbstractPlainTextHttpErrorHandler("HTTP/1.1 " + status, "Error " + status) {
        };
    }

    private static AbstractHtmlErrorHandler html(String status, String title, String message, String document) {
        return new AbstractHtmlErrorHandler("HTTP/1.1 " + status, title, message, document) {
        };
    }

    private static String join(List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
