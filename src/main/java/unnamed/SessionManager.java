/*
 * Runs the app's event session as a single instance built from two parts: an EventDispatcher,
 * which sends session events through a sink, and a SessionTracker chosen once at construction. A
 * settings stream subscribed in the constructor starts both on true and stops both on false, but
 * only while LoginManager reports that a refresh is required. startSession and stopSession do the
 * same on explicit calls, and startSession also updates the dispatcher's session id.
 * SessionEventSource supplies the start and stop events, and SessionInfoProvider reads token,
 * offer, device and timing values from app-wide services.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SessionManager {
    public static final String TAG = SessionManager.class.getSimpleName();
    /**
     * Computed once at class load from a Random seeded with the current time shifted left one bit.
     * It is kept as the decimal text of a long.
     */
    public static final String sessionSeed = String.valueOf((new Random(System.currentTimeMillis() << 1)).nextLong());
    private static volatile SessionManager instance;
    public final SessionTracker sessionTracker;
    public SessionInfoProvider infoProvider = new SessionManager.SessionInfoProvider();
    @NonNull
    public final EventDispatcher eventDispatcher;
    @NonNull
    private final Consumer<Boolean> sessionListener = new Consumer<Boolean>() {
        @Override
        public final void accept(Boolean value) {
            boolean isActive = value;
            if (LoginManager.isRefreshRequired()) {
                if (!isActive) {
                    eventDispatcher.stop();
                    sessionTracker.stop();
                } else {
                    eventDispatcher.setSource(AppServices.getApiClient().wsUrl);
                    eventDispatcher.start();
                    sessionTracker.start();
                }
            }
        }
    };
    @Nullable
    private Disposable subscription;

    private SessionManager(Context context, GatekeepManager gatekeepManager) {
        boolean singleInstance = false;
        EventDispatcher.Builder cacheStoreBuilder = new EventDispatcher.Builder();
        // The dispatcher's work runs through a SerialExecutor that wraps the service container's
        // shared cached pool, rather than on a thread of its own.
        cacheStoreBuilder.executor = new EventDispatcher.SerialExecutor(AppServices.getServiceContainer().executor);
        this.eventDispatcher = new EventDispatcher(cacheStoreBuilder.build(), new SessionManager.SessionEventSource(), EventBus.getDefault());
        this.subscription = AppComponents.getSettings(context).subscribe(this.sessionListener);
        // The tracker type is fixed here. Later gatekeep updates or flag changes do not swap it
        // unless a new instance is built, which getInstance never does once one exists.
        if (gatekeepManager.config.singleInstancePlayback || AppSettings.hasFeatureFlag(16384L)) {
            singleInstance = true;
        }

        Object tracker;
        if (singleInstance) {
            tracker = new EventBusSessionTracker(context.getApplicationContext(), EventBus.getDefault());
        } else {
            tracker = new NoOpSessionTracker();
        }

        this.sessionTracker = (SessionTracker) tracker;
    }

    /**
     * Double-checked locking on the volatile instance. Only the first call uses context and
     * gatekeepManager; later calls ignore them. The application context is kept, so no Activity is
     * held.
     */
    public static SessionManager getInstance(@NonNull Context context, @NonNull GatekeepManager gatekeepManager) {
        if (instance == null) {
            synchronized(SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager(context.getApplicationContext(), gatekeepManager);
                }
            }
        }

        return instance;
    }
    public final void stopSession() {
        this.eventDispatcher.stop();
        this.sessionTracker.stop();
    }


    /**
     * A null id is compared and stored as the empty string, so the context is rebuilt only when
     * the id really changes: calling startSession(null) twice rebuilds it at most once. The
     * tracker, however, receives the raw argument, which may be null.
     */
    public final void startSession(@Nullable String sessionId) {
        this.eventDispatcher.setSource(AppServices.getApiClient().wsUrl);
        EventDispatcher dispatcher = this.eventDispatcher;
        String currentId;
        if (sessionId == null) {
            currentId = "";
        } else {
            currentId = sessionId;
        }
        if (!currentId.equals(dispatcher.sessionId)) {
            dispatcher.sessionId = currentId;
            dispatcher.sink.updateContext(dispatcher.buildContext());
        }
        this.eventDispatcher.start();
        this.sessionTracker.setTrackingId(AppServices.getApiClient().messagingHost);
        this.sessionTracker.startTracking(SessionManager2.getSessionToken(), DeviceInfo.getInfo(), sessionId);
    }

    /**
     * Returns false without dispatching when the sink's policy refuses. On any failure, and only
     * when both the payload and errorBuilder exist, the payload's JSON text is appended to
     * errorBuilder for the caller to report.
     */
    public final boolean dispatchEvent(@NonNull SessionEvent event, @Nullable StringBuilder errorBuilder) {
        boolean dispatched;
        if (this.eventDispatcher.sink.policy.allowed()) {
            dispatched = this.eventDispatcher.dispatch(event);
        } else {
            dispatched = false;
        }

        if (!dispatched && event.payload != null && errorBuilder != null) {
            errorBuilder.append(event.payload.toJson().toString());
        }

        return dispatched;
    }


    static final class SessionEventSource implements EventSourceProvider {
        boolean hasAccess;
        String accessId;

        private SessionEventSource() {
        }

        /**
         * The double-brace initializer runs on each call and records hasAccess and accessId as a
         * side effect, which getStopEvents relies on later. With a token it yields access, session
         * and status events for that token; without one it yields an empty list.
         */
        @NonNull
        public final List<SessionEvent> getStartEvents() {
            return new ArrayList<SessionEvent>() {
                {
                    SessionManager.SessionEventSource.this.hasAccess = UserStateUtils.isNotEmpty(SessionManager2.getSessionToken());
                    if (SessionManager.SessionEventSource.this.hasAccess) {
                        SessionManager.SessionEventSource.this.accessId = SessionManager2.getSessionToken();
                        this.add(SessionEvent.access(SessionManager.SessionEventSource.this.accessId));
                        this.add(SessionEvent.session(SessionManager.SessionEventSource.this.accessId));
                        this.add(SessionEvent.status(SessionManager.SessionEventSource.this.accessId));
                    }
                }
            };
        }

        @NonNull
        public final List<SessionEvent> getStopEvents() {
            // Depends on the last getStartEvents call. close and finish are produced only if that
            // call found a token, and they use the token it saw, not the current one.
            return new ArrayList<SessionEvent>() {
                {
                    if (SessionManager.SessionEventSource.this.hasAccess) {
                        this.add(SessionEvent.close(SessionManager.SessionEventSource.this.accessId));
                        this.add(SessionEvent.finish(SessionManager.SessionEventSource.this.accessId));
                    }
                }
            };
        }
    }


    static final class SessionInfoProvider implements SessionInfoSource {
        private SessionInfoProvider() {
        }

        @Nullable
        public final String getSessionToken() {
            return AppServices.getSdkConfig().getToken();
        }

        public final int getLastStatus() {
            // Returns 0 when there is no session token; otherwise the offer type of a newly
            // created session.
            return SessionManager2.getSessionToken() != null ? SessionManager2.createSession().offerType : 0;
        }

        public final int getLegacyId() {
            int legacyId = 0;
            if (AppServices.getServiceContainer().childAccountManager != null) {
                String value = SessionManager2.getOfferInfo().value;

                try {
                    // A non-numeric value and a missing childAccountManager both yield 0.
                    legacyId = Integer.parseInt(value);
                } catch (Exception e) {
                    return 0;
                }
            }

            return legacyId;
        }

        @Nullable
        public final String getDeviceId() {
            return AppStartup.deviceIdHash;
        }

        @NonNull
        public final JSONObject getSessionJson() {
            return AppServices.getSdkConfig().getConfig();
        }

        public final long getSessionDuration() {
            UsageTracker usageTracker = AppServices.getCurrentSession();
            // Whole seconds since the session start, truncated by integer division: for example,
            // 12,345 ms elapsed gives 12.
            return (SystemClock.elapsedRealtime() - usageTracker.startRealtime) / 1000L;
        }

        @Nullable
        public final String getSessionKey() {
            return AppServices.getCurrentSession().lastEventTimestamp;
        }
    }
}
