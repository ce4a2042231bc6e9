/*
 * A resource provider that also reports whether a path exists.
 */
package http.handler;

import ro.polak.http.resource.provider.ResourceProvider;

public interface FileResourceChecker extends ResourceProvider {

    boolean exists(String path);
}
