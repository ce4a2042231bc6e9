/*
 * Reports whether the given ConnectivityManager's active network is metered.
 */
package network;

import android.net.ConnectivityManager;

public final class NetworkUtils {

    public static boolean isMeteredNetwork(ConnectivityManager connectivityManager) {
        return connectivityManager.isActiveNetworkMetered();
    }
}
