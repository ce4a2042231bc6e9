package app.server;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import app.config.ServerOptions;
import app.http.HttpResponseWriter;
import app.runtime.ServerContext;
import app.session.SessionMessage2;
import app.util.ResultKt;

/**
 * Answers tasks the pool rejects with a 503 reply, then closes their socket.
 */
public final class RejectedConnectionHandler
    implements RejectedExecutionHandler
{
    public final ServerContext context;

    public RejectedConnectionHandler(ServerContext serverContext)
    {
        super();
        this.context = serverContext;
    }

    @Override
    public final void rejectedExecution(final Runnable command, final ThreadPoolExecutor executor)
    {
        // Only socket tasks have a connection to answer; other rejected commands are dropped
        // silently.
        if (!(command instanceof SocketTask))
            return;

        Socket socket = ((SocketTask)command).socket;
        try
        {
            HttpResponseWriter responseWriter =
                new HttpResponseWriter((SessionMessage2)this.context.requestMessage,
                                       (SessionMessage2)this.context.responseMessage,
                                       (ServerOptions)this.context.options,
                                       socket.getOutputStream());

            responseWriter.statusLine = "HTTP/1.1 503 Service Unavailable";
            responseWriter.setContentType("text/plain");
            // The length is counted in chars, and the text is ASCII, so 31 chars match 31 bytes.
            responseWriter.headers.put("Content-Length",
                                       Integer.toString("Error 503 - Service Unavailable".length()));
            responseWriter.getWriter().write("Error 503 - Service Unavailable");
            responseWriter.send();
        }
        catch (IOException exception)
        { }
        finally
        {
            // Runs whether or not writing failed, so the socket is always closed.
            ResultKt.closeQuietly(socket);
        }
    }
}
