/*
 * Observable base for connectivity watchers. Its constructor registers a ConnectivityReceiver,
 * which marks the manager changed and notifies observers on each connect broadcast.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.Observable;

public abstract class NetworkManager extends Observable {
    public final String name = "NetworkManager";

    /**
     * These static helpers let ConnectivityReceiver set Observable's protected change flag; the
     * Wi-Fi and mobile versions do the same thing.
     */
    public static void markWifiChanged(NetworkManager networkManager) {
        networkManager.setChanged();
    }

    public static void markMobileChanged(NetworkManager networkManager) {
        networkManager.setChanged();
    }


    public NetworkManager(Context context) {
        context.registerReceiver(new ConnectivityReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
