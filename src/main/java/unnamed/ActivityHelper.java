package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Runs the rights refresh when the app comes back to the foreground. One instance per
 * application, so a new check can dispose the one still running.
 */
public final class ActivityHelper {
    @NonNull
    public final Source source;
    /** The parameters of the latest check, set each time the live component is built. */
    @Nullable
    public ActivityParams requestParams;
    /** The running check, null when none runs. */
    @Nullable
    public Disposable subscription;

    public ActivityHelper(@NonNull Source source) {
        this.source = source;
    }

    /**
     * Where a check starts from: the session token current when it runs. A check needs the
     * network, so the source is ready only while the device is connected.
     */
    public static final class Source {
        @NonNull
        private final CarrierInfo carrierInfo;

        public Source(@NonNull CarrierInfo carrierInfo) {
            this.carrierInfo = carrierInfo;
        }

        public final boolean isReady() {
            return carrierInfo.isConnected();
        }

        /** Emits the current session token once, on the subscribing thread. */
        @NonNull
        public final Observable<String> load() {
            String token = SessionManager2.getSessionState().token;
            return Observable.just(token == null ? "" : token);
        }
    }
}
