package unnamed;

/**
 * Told when the device goes online or offline (AppContainer.connectivityListeners).
 */
public interface NetworkStateListener {

    void onConnectivityChanged(boolean connected);
}
