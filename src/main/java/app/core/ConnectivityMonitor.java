/*
 * Concrete NetworkManager; constructing one registers it for connectivity broadcasts.
 */
package app.core;

import android.content.Context;

public final class ConnectivityMonitor extends NetworkManager {
    public ConnectivityMonitor(Context context) {
        super(context);
    }
}
