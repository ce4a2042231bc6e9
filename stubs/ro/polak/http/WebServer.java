// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import ro.polak.http.configuration.ServerConfig;
import ro.polak.http.errorhandler.impl.HttpErrorHandlerResolverImpl;
import ro.polak.http.resource.provider.ResourceProvider;
import ro.polak.http.servlet.impl.HttpServletResponseImpl;
import ro.polak.http.utilities.IOUtilities;

/**
 * The accept loop. The caller binds serverSocket and sets listening = true, then start()s this
 * thread; each connection is served by a ServerRunnable on a pool of getMaxThreads() threads with
 * a bounded queue, and a connection the pool can't take gets 503. Setting listening to false and
 * closing the socket ends the loop; the pool and the servlet dispatcher are then shut down.
 */
public class WebServer extends Thread {
    public static final Logger LOGGER = Logger.getLogger(WebServer.class.getName());
    private static final AtomicInteger THREAD_NUMBER = new AtomicInteger();

    public final ServerSocket serverSocket;
    public final ServerConfig config;
    public volatile boolean listening;

    public WebServer(ServerSocket serverSocket, ServerConfig config) {
        super("WebServer");
        setDaemon(true);
        this.serverSocket = serverSocket;
        this.config = config;
    }

    /** Same as the listening field. */
    public boolean getRunning() {
        return listening;
    }

    /** Same as setting the listening field. */
    public void setRunning(boolean running) {
        this.listening = running;
    }

    /** Same as the serverSocket field. */
    public ServerSocket getSocket() {
        return serverSocket;
    }

    @Override
    public void run() {
        int threads = Math.max(1, config.getMaxThreads());
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(threads * 10), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "WebServer-worker-" + THREAD_NUMBER.incrementAndGet());
                        t.setDaemon(true);
                        return t;
                    }
                }, new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        if (r instanceof ServerRunnable) {
                            refuse(((ServerRunnable) r).socket);
                        }
                    }
                });
        pool.allowCoreThreadTimeOut(true);
        try {
            while (listening) {
                Socket socket = serverSocket.accept();
                if (!listening) {
                    IOUtilities.closeSilently(socket);
                    break;
                }
                pool.execute(new ServerRunnable(socket, config));
            }
        } catch (SocketException e) {
            if (listening) {
                LOGGER.log(Level.SEVERE, "Server socket failed", e);
            }
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Unable to accept a connection", e);
        } finally {
            listening = false;
            pool.shutdown();
            IOUtilities.closeSilently(serverSocket);
            ResourceProvider dispatcher = config.getDispatcher();
            if (dispatcher != null) {
                dispatcher.shutdown();
            }
            LOGGER.info("Server loop ended.");
        }
    }

    private static void refuse(Socket socket) {
        try {
            HttpServletResponseImpl response = new HttpServletResponseImpl(socket.getOutputStream(), false, false);
            HttpErrorHandlerResolverImpl.plain("503 Service Unavailable").writeTo(response);
        } catch (IOException e) {
            LOGGER.log(Level.FINE, "Unable to send 503", e);
        } finally {
            IOUtilities.closeSilently(socket);
        }
    }
}
