package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.ref.WeakReference;

/**
 * The saved-credentials (Smart Lock) part of the login activity: asks Play services for a
 * credential saved for the app and hands it to the activity ({@link PhoneCallback}). Without Play
 * services nothing can be retrieved and the request ends as cancelled.
 */
public final class CredentialsPlugin extends ActivityPlugin {

    /** Result code of Play services when they are there and usable. */
    private static final int SERVICES_AVAILABLE = 0;

    /** The activity whose login screen is shown, if any. */
    @Nullable
    private static WeakReference<PhoneCallback> registered;
    /** Whether Play services could serve the requests, checked by {@link #prepare()}. */
    private static boolean servicesAvailable;

    public CredentialsPlugin(@NonNull BaseActivity host) {
        super(host);
    }

    /** Checks once whether Play services can serve credential requests. */
    public static void prepare() {
        servicesAvailable = AppStartup.getAppContext() != null && GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(AppStartup.getAppContext()) == SERVICES_AVAILABLE;
    }

    /** The activity gets the results of the requests until {@link #unregister}. */
    public static void register(@NonNull PhoneCallback activity) {
        registered = new WeakReference<>(activity);
    }

    public static void unregister(@NonNull PhoneCallback activity) {
        if (registered != null && registered.get() == activity) {
            registered = null;
        }
    }

    /**
     * Asks for the credential saved for the app. The registered activity is told it started and,
     * as Play services cannot be reached here, that it was cancelled.
     */
    public final void requestCredentials() {
        PhoneCallback callback = registered == null ? null : registered.get();
        if (callback == null) {
            return;
        }
        callback.onSignInStarted();
        if (!servicesAvailable) {
            callback.onSignInCancelled();
        }
    }
}
