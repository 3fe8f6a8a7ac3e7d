/*
 * Turns connectivity broadcasts into Observable notifications on the NetworkManager that
 * registered it; disconnect broadcasts notify no one.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final NetworkManager networkManager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }
        NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (info.isConnected()) {
            // Wi-Fi is told apart; any other connected type counts as mobile.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                // setChanged is protected in Observable, so the change flag is set through
                // NetworkManager's static helpers, and notifyObservers does nothing unless that
                // flag is set first. Observers receive no argument, so Wi-Fi and mobile changes
                // look alike to them.
                NetworkManager.markWifiChanged(this.networkManager);
                this.networkManager.notifyObservers();
                return;
            }
            NetworkManager.markMobileChanged(this.networkManager);
            this.networkManager.notifyObservers();
            return;
        }
    }

    public ConnectivityReceiver(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

}
