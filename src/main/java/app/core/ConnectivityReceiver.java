package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

/**
 * Marks the NetworkManager changed and notifies its observers when a network connects.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final NetworkManager networkManager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String name = this.networkManager.name;
        // Other actions return without touching the manager.
        if (!action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            String name2 = this.networkManager.name;
            return;
        }
        NetworkInfo info = (NetworkInfo) intent.getParcelableExtra("networkInfo");
        if (info.isConnected()) {
            // Type 1 is ConnectivityManager.TYPE_WIFI, and any other connected type counts as
            // mobile.
            if (info.getType() == 1) {
                String name3 = this.networkManager.name;
                NetworkManager.markWifiChanged(this.networkManager);
                // notifyObservers delivers only after setChanged, so the mark must come first.
                this.networkManager.notifyObservers();
                return;
            }
            String name4 = this.networkManager.name;
            NetworkManager.markMobileChanged(this.networkManager);
            this.networkManager.notifyObservers();
            return;
        }
        // A disconnect notifies nobody.
        String name5 = this.networkManager.name;
    }

    public ConnectivityReceiver(NetworkManager networkManager2) {
        this.networkManager = networkManager2;
    }

}
