package http.handler;

import app.server.ServerComponent;

public interface FileResourceChecker extends ServerComponent {

    /**
     * Reports whether the given path resolves to an existing resource.
     */
    boolean exists(String path);
}
