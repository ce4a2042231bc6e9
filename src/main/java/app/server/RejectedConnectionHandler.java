/*
 * When the thread pool refuses a connection task, this handler writes a short plain-text 503 reply
 * to that task's socket and then closes the socket. Tasks that are not ServerRunnable are dropped
 * without any reply.
 */
package app.server;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import ro.polak.http.ServerRunnable;
import ro.polak.http.configuration.ServerConfig;
import ro.polak.http.servlet.impl.HttpServletResponseImpl;
import ro.polak.http.utilities.IOUtilities;

public final class RejectedConnectionHandler
    implements RejectedExecutionHandler
{
    public final ServerConfig context;

    public RejectedConnectionHandler(ServerConfig serverContext)
    {
        super();
        this.context = serverContext;
    }

    @Override
    public final void rejectedExecution(final Runnable command, final ThreadPoolExecutor executor)
    {
        // Only a ServerRunnable carries the client socket, so any other rejected task returns here
        // without writing or closing anything.
        if (!(command instanceof ServerRunnable))
            return;

        Socket socket = ((ServerRunnable)command).socket;
        try
        {
            // Not a HEAD answer, and the connection closes after it.
            HttpServletResponseImpl responseWriter =
                new HttpServletResponseImpl(socket.getOutputStream(), false, false);

            responseWriter.status = "HTTP/1.1 503 Service Unavailable";
            responseWriter.setContentType("text/plain");
            // The body "Error 503 - Service Unavailable" is 31 ASCII characters, so its character
            // count is also its byte length.
            responseWriter.headers.setHeader("Content-Length",
                                       Integer.toString("Error 503 - Service Unavailable".length()));
            responseWriter.getWriter().write("Error 503 - Service Unavailable");
            responseWriter.finish();
        }
        catch (IOException exception)
        { }
        finally
        {
            // Runs even when the write throws, so the refused client's socket is always released.
            IOUtilities.closeSilently(socket);
        }
    }
}
