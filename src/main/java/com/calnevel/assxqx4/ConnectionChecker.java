/*
 * Fails fast with an IllegalStateException when there is no active, connected network, so callers
 * can check before doing network work.
 */
package com.calnevel.assxqx4;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ConnectionChecker {
    private ConnectionChecker() {
    }

    /**
     * Throws when the device has no connected network.
     */
    static void check(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network means there is none at all. A network that exists but is still
        // connecting also counts as no connection.
        if (network == null || !network.isConnected()) {
            throw new IllegalStateException("No network connection");
        }
    }
}
