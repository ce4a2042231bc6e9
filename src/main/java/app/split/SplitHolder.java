/*
 * Exposes one getter that returns a ServerConfig chosen by each implementation.
 */
package app.split;

import ro.polak.http.configuration.ServerConfig;

public interface SplitHolder {

	public ServerConfig getSplitInfo();
}
