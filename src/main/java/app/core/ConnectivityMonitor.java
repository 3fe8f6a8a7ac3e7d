package app.core;

/**
 * Concrete NetworkManager. All behaviour comes from the superclass.
 */
public final class ConnectivityMonitor extends NetworkManager {
}
