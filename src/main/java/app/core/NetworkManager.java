package app.core;

import java.util.Observable;

public abstract class NetworkManager extends Observable {
    public final String name = "NetworkManager";

    /**
     * Both only mark the Observable changed. Callers must call notifyObservers afterwards to
     * deliver it.
     */
    public static void markWifiChanged(NetworkManager networkManager) {
        networkManager.setChanged();
    }

    public static void markMobileChanged(NetworkManager networkManager) {
        networkManager.setChanged();
    }


    public NetworkManager() {
        new ConnectivityReceiver(this);
    }
}
