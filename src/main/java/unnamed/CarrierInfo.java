package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The network state of the device: whether it is connected, over Wi-Fi or mobile data, and the
 * operator codes. The user's offline mode (allowOffline) counts as disconnected. Listeners get
 * the connected state at once and again on each change.
 */
public class CarrierInfo {
    @NonNull
    private final ConnectivityManager connectivityManager;
    private final BehaviorSubject<Boolean> connectedState;
    /** Emits only changes of the connected state, not the current one. */
    @NonNull
    public final Observable<Boolean> connectionChanges;
    /** True while the user has chosen offline mode. */
    public volatile boolean allowOffline = false;
    public int mobileCountryCode;
    public int mobileNetworkCode;

    public CarrierInfo(@NonNull Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator is "MCC" (3 digits) followed by "MNC" (2 or 3 digits), e.g. "20801".
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        if (operator != null && operator.length() > 3 && operator.matches("\\d+")) {
            mobileCountryCode = Integer.parseInt(operator.substring(0, 3));
            mobileNetworkCode = Integer.parseInt(operator.substring(3));
        }
        connectedState = BehaviorSubject.createDefault(computeConnected());
        connectionChanges = connectedState.distinctUntilChanged().skip(1);
        context.getApplicationContext().registerReceiver(new ConnectivityReceiver(this),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private NetworkInfo activeNetwork() {
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    private boolean computeConnected() {
        NetworkInfo info = activeNetwork();
        return !allowOffline && info != null && info.isConnected();
    }

    /** Called by ConnectivityReceiver on each connectivity broadcast. */
    public final void onConnectivityChanged(String description, boolean connected) {
        DebugLog.debug();
        connectedState.onNext(computeConnected());
        AppContainer container = AppServices.getServiceContainer();
        if (container != null) {
            container.notifyConnectivityChanged(computeConnected());
        }
    }

    public final boolean isConnected() {
        return computeConnected();
    }

    public final boolean isDisconnected() {
        return !isConnected();
    }

    public final boolean hasWifi() {
        NetworkInfo info = activeNetwork();
        return isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Connected, over a mobile network only. */
    public final boolean isMobileOnly() {
        NetworkInfo info = activeNetwork();
        return isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** A mobile network is there to be used, connected or not. */
    public final boolean isMobileDataAllowed() {
        NetworkInfo mobile = connectivityManager == null ? null : connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobile != null && mobile.isAvailable();
    }

    public final boolean isMetered() {
        return connectivityManager != null && connectivityManager.isActiveNetworkMetered();
    }

    public final int getMcc() {
        return mobileCountryCode;
    }

    public final int getMnc() {
        return mobileNetworkCode;
    }

    /** Turns the user's offline mode on or off; listeners hear of the new connected state. */
    public final void setAllowOffline(boolean offline) {
        allowOffline = offline;
        connectedState.onNext(computeConnected());
    }

    /** The listener gets the connected state now and on every change. */
    @NonNull
    public final Disposable subscribe(@NonNull Consumer<Boolean> listener) {
        return connectedState.distinctUntilChanged().subscribe(listener);
    }

    /** The offline state (the opposite of connected), now and on every change. */
    @NonNull
    public final Observable<Boolean> observeOfflineState() {
        return connectedState.distinctUntilChanged().map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean connected) {
                return !connected;
            }
        });
    }
}
