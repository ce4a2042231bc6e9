/*
 * Starts an embedded HTTP server. The constructor keeps a config source, a server socket factory
 * and a listener. start() builds the inner server from them, checks its thread count and temp
 * path, binds the port, empties the temp directory, and then starts the server and the listener in
 * that order. A failed check or bind logs the reason, clears server and closes the socket, so
 * start() can be called again. A second call while server is set throws instead.
 */
package app.webserver;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ServerSocketFactory;

import app.export.ServerAddressNotifier;
import app.export.WebServerConfigFactory;

import ro.polak.http.configuration.ServerConfig;
import ro.polak.http.gui.ServerGui;
import ro.polak.http.utilities.FileUtilities;

import app.split.SplitHolder;

public final class WebServer {
    public static final Logger LOGGER = Logger.getLogger(WebServer.class.getName());
    /**
     * Set during start() and reset to null on every failure after it is created, so it stays
     * non-null only after a successful start.
     */
    public ro.polak.http.WebServer server;
    public final SplitHolder config;
    public final ServerSocketFactory socketFactory;
    public final ServerGui listenerThread;

    public WebServer(WebServerConfigFactory config,
                     ServerSocketFactory socketFactory,
                     ServerAddressNotifier listenerThread) {
        this.config = config;
        this.socketFactory = socketFactory;
        this.listenerThread = listenerThread;
        // setDefaultUncaughtExceptionHandler is static, so although it is reached through the
        // current thread, it sets the handler for every thread in the process that has none of its
        // own.
        Thread.currentThread().setDefaultUncaughtExceptionHandler(new LoggingExceptionHandler());
    }

    public final void start() {
        if (server != null) {
            throw new IllegalStateException("Webserver already started!");
        }
        ServerSocket serverSocket;
        try {
            serverSocket = socketFactory.createServerSocket();
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Unable to create server socket ", e);
            // server is still null here, so nothing needs tearing down and start() can be retried.
            return;
        }
        server = new ro.polak.http.WebServer(serverSocket, config.getSplitInfo());
        ServerSocket boundSocket = server.serverSocket;
        server.listening = true;
        ServerConfig serverConfig = server.config;
        // A missing document root only logs a warning; start-up continues.
        boolean directory = new File(serverConfig.getDocumentRootPath()).isDirectory();
        Logger logger = ro.polak.http.WebServer.LOGGER;
        if (!directory) {
            logger.log(Level.WARNING, "DocumentRoot does not exist! PATH {0}",
                    new Object[]{serverConfig.getDocumentRootPath()});
        }
        if (serverConfig.getMaxThreads() < 1) {
            logger.log(Level.SEVERE, "MaxThreads should be greater or equal to 1! {0} is given.",
                    new Object[]{Integer.valueOf(serverConfig.getMaxThreads())});
        } else {
            File tempDir = new File(serverConfig.getTempPath());
            // mkdirs() runs only when the directory is missing; if it fails, control falls through
            // to the shared teardown at the end.
            if (!tempDir.exists() && !tempDir.mkdirs()) {
                logger.log(Level.SEVERE, "TempPath does not exist and can not be created! PATH {0}",
                        new Object[]{serverConfig.getTempPath()});
            } else {
                if (tempDir.canWrite()) {
                    try {
                        // Binding happens only after every check passes. A bind failure, such as a
                        // port already in use, runs the same teardown inline and returns early.
                        boundSocket.bind(new InetSocketAddress(serverConfig.getListenPort()));
                    } catch (IOException e) {
                        logger.log(Level.SEVERE,
                                "Unable to start server: unable to listen on port " + serverConfig.getListenPort(), e);
                        server.listening = false;
                        server = null;
                        closeSocket(serverSocket);
                        return;
                    }
                    // getLocalPort reports the port actually bound, which differs from the
                    // configured one when that is 0 and the system picks a free port.
                    logger.log(Level.INFO, "Server has been started. Listening on port {0}",
                            new Object[]{Integer.valueOf(boundSocket.getLocalPort())});
                    // Remove leftover files from the temp directory
                    String tempPath = serverConfig.getTempPath();
                    Logger fileLogger = FileUtilities.LOGGER;
                    // listFiles returns null when the path is not a readable directory, which
                    // skips the cleanup. Only direct children are deleted, so deleting a non-empty
                    // subdirectory fails and is just logged.
                    File[] files = new File(tempPath).listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            if (!files[i].delete()) {
                                String message = "Unable to delete "
                                        + files[i].getAbsolutePath();
                                FileUtilities.LOGGER.severe(message);
                            }
                        }
                    }
                    // The listener is started only after the server itself has started.
                    server.start();
                    listenerThread.start();
                    return;
                }
                logger.log(Level.SEVERE, "TempPath is not writable! PATH {0}",
                        new Object[]{serverConfig.getTempPath()});
            }
        }
        // Shared teardown for the thread-count, temp-creation and writability failures; clearing
        // server lets a later start() pass the already-started check.
        server.listening = false;
        server = null;
        closeSocket(serverSocket);
    }

    private static void closeSocket(ServerSocket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // A close failure is only logged, because every caller is already abandoning the
            // socket.
            LOGGER.log(Level.WARNING, "Unable to close server socket ", e);
        }
    }

    /**
     * Installed as the process-wide default in the constructor, so it handles exceptions from any
     * thread that lacks its own handler.
     */
    public static final class LoggingExceptionHandler
            implements Thread.UncaughtExceptionHandler {

        @Override
        public final void uncaughtException(Thread thread, Throwable e) {
            // The record is logged under the class of the frame where the throwable was raised,
            // or under this handler's class when the stack trace is empty.
            StackTraceElement[] trace = e.getStackTrace();
            String loggerName = trace.length > 0
                    ? trace[0].getClassName() : LoggingExceptionHandler.class.getName();
            Logger.getLogger(loggerName)
                    .log(Level.SEVERE, "Exception", e);
        }
    }
}
