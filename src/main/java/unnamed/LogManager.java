/*
 * Routes app logs into four persistent queues and sends them from one background handler thread.
 * General logs go to the delayed queue, onboarding logs to the onboarding queue, and removed-track
 * and form logs to the anonymous queue. Listening events go through a ListenTracker into the flush
 * queue. Every send is posted to logHandler, so disk and network work runs one task at a time, in
 * post order, off the caller's thread. Flushes are started by connectivity turning on, a user
 * login, onStop and onResume, and each flush task is skipped while connectivity reports no
 * connection.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import deezer.android.app.DZMidlet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LogManager extends WeakListenerRegistry implements PlayerListener {
    private static final String TAG = LogManager.class.getSimpleName();

    /**
     * Collects per-track listening events and submits them to flushQueue; onError sets its session
     * and onRelease closes its current track.
     */
    private final ListenTracker logBatcher;

    /**
     * Checked before each flush task and before onEvent2 posts; enqueueLog does not consult it.
     */
    @NonNull
    private final CarrierInfo connectivity;

    /**
     * Holds the subscription to the settings stream made in the constructor.
     */
    @Nullable
    private Disposable subscription;

    public LogManager(@NonNull ParserComponents parserComponents,
                      @NonNull MediaInfo2 mediaInfo,
                      @NonNull Context context,
                      @NonNull PositionHolder positionHolder,
                      @NonNull CarrierInfo connectivity,
                      @NonNull NetworkInfoProvider networkInfoProvider) {
        super(parserComponents, mediaInfo);
        // The requester, converter provider and request factory are shared by all four log sources
        // below.
        ContentRequester requester = new ContentRequester(parserComponents.apiClient);
        ConverterFactory conversionProvider = parserComponents.resolver;
        TypedRequestFactory requestFactory = new TypedRequestFactory();

        this.connectivity = connectivity;

        // This instance is the sink, so bus techlog events end in log() and the delayed queue.
        techLogSubscriber = new TechLogSubscriber(EventBus.getDefault(), this, networkInfoProvider);

        // Size given to every LogStore: the feature flag selects QUEUE_FILE_SIZE_MINIMUM (32)
        // instead of DEFAULT_QUEUE_FILE_SIZE (32 * 1024 = 32768).
        int bufferSize;
        if (AppSettings.hasFeatureFlag(32768L)) {
            bufferSize = QUEUE_FILE_SIZE_MINIMUM;
        } else {
            bufferSize = DEFAULT_QUEUE_FILE_SIZE;
        }

        // Each store gets its own fixed name, so the four queues keep separate persisted data of
        // the same size.
        delayedStore = new LogStore(context, "f5e0a640e01c5395", bufferSize);
        anonymousStore = new LogStore(context, "294de3557d9d00b3", bufferSize);
        onboardingStore = new LogStore(context, "5dac94ca66357ecd", bufferSize);
        flushStore = new LogStore(context, "f7b44cfafd5c5222", bufferSize);

        // Each queue pairs one store with a source of its own; every source gets the same
        // collaborators and this instance.
        anonymousLogQueue = new LogQueue(anonymousStore, new AnonymousLogSource(mediaInfo, positionHolder, this.connectivity, this, requester, requestFactory, conversionProvider), false);
        delayedLogQueue = new LogQueue(delayedStore, new DelayedLogSource(mediaInfo, positionHolder, this.connectivity, this, requester, requestFactory, conversionProvider), false);
        onboardingLogQueue = new LogQueue(onboardingStore, new OnboardingLogSource(mediaInfo, positionHolder, this.connectivity, this, requester, requestFactory, conversionProvider), false);
        // The flush queue is the only one built with true as its last argument.
        flushQueue = new LogQueue(flushStore, new FlushLogSource(mediaInfo, positionHolder, this.connectivity, this, requester, requestFactory, conversionProvider), true);

        // Single background thread; every queue send is posted to logHandler, so sends never
        // overlap.
        logThread = new HandlerThread("ILT");
        logThread.start();
        logHandler = new Handler(logThread.getLooper());

        // Listening events go to flushQueue; the media source is asked for the connection type and
        // the current listen position.
        logBatcher = new ListenTracker(flushQueue, new PlaybackEvent.MediaSource() {
            @Override
            public final String getConnectionType() {
                return new StatsQueryBuilder(context).getConnectionType();
            }

            @Override
            public final int getListenTimestamp() {
                // Position divided by 1000 and truncated to int, e.g. 125400 gives 125.
                return (int) (positionHolder.getPosition() / 1000L);
            }
        }, new Handler(Looper.getMainLooper()), AppSettings.getProviderKey(), SystemInfo.versionName);

        // A user login reported through trackEndListener triggers flushAll.
        AppServices.getServiceContainer().dataSyncer.addListener(this.trackEndListener);

        // connectionCallback is already set here because field initializers run before the
        // constructor body; each emitted value reaches it.
        subscription = BaseApplication.getSettings(DZMidlet.instance).subscribe(connectionCallback);
        TechLogSubscriber subscriber = this.techLogSubscriber;
        // EventBus rejects registering the same subscriber twice, so registration is guarded by
        // isRegistered.
        if (!subscriber.eventBus.isRegistered(subscriber)) {
            subscriber.eventBus.register(subscriber);
        }
    }

    @NonNull
    private final Consumer<Boolean> connectionCallback = new Consumer<Boolean>() {
        @Override
        public final void accept(Boolean aBoolean) {
            boolean disconnected = false;

            if (!aBoolean) {
                disconnected = true;
            } else {
                disconnected = false;
            }

            if (!disconnected) {
                flushAll();
            }
        }
    };

    final LogQueue anonymousLogQueue;
    final LogQueue delayedLogQueue;
    final LogQueue onboardingLogQueue;
    final LogQueue flushQueue;
    /**
     * Wraps each stats summary as a coach techlog and sends it through log(), so it lands in the
     * delayed queue; onAttach feeds it stored stats.
     */
    final EventTracker.Listener pendingLogListener = new EventTracker.Listener() {
        @Override
        public final void onEvent(@NonNull StatsSummary event) {
            log(TechlogEvent.createCoach(event));
        }
    };

    private static final int DEFAULT_QUEUE_FILE_SIZE = 32 * 1024;
    private static final int QUEUE_FILE_SIZE_MINIMUM = 32;

    /**
     * Null logs are dropped. The session token is read when the task runs on the log thread, not
     * when it is queued, so a token change in between applies to this log.
     */
    private void enqueueLog(final JsonProvider log, final LogQueue queue) {
        if (log == null) {
            return;
        }

        logHandler.post(new Runnable() {
            @Override
            public final void run() {
                queue.send(log, SessionManager2.getSessionToken());
            }
        });
    }

    private final HandlerThread logThread;
    private final Handler logHandler;

    /**
     * The cast selects the send overload that takes a callback, passing none, so the task sends
     * the queue's stored entries without adding a log.
     */
    private final Runnable flushAnonymousTask = new Runnable() {
        @Override
        public final void run() {
            anonymousLogQueue.send((LogQueue.Callback) null, SessionManager2.getSessionToken());
        }
    };
    private final Runnable flushDelayedTask = new Runnable() {
        @Override
        public final void run() {
            delayedLogQueue.send((LogQueue.Callback) null, SessionManager2.getSessionToken());
        }
    };

    /**
     * Does nothing when not connected. Removing before posting keeps at most one pending copy of
     * the task, so a burst of calls causes one send.
     */
    private void flushAnonymousLogs() {
        if (!connectivity.isConnected()) {
            return;
        }

        DebugLog.logDebug();
        logHandler.removeCallbacks(flushAnonymousTask);
        logHandler.post(flushAnonymousTask);
    }

    /**
     * Runs on the log thread: for each stored key with stats, forwards them as a coach log and
     * then deletes that key's old samples. Keys whose stats are null are left untouched.
     */
    @MainThread
    @Override
    public final void onAttach(@NonNull final Context context) {
        logHandler.post(new Runnable() {
            @Override
            public final void run() {
                EventTracker events = BaseApplication.getApp(context).applicationComponent.getEventTracker();
                EventTracker.Listener listener = pendingLogListener;
                for (String key : events.store.getKeys()) {
                    StatsRecord coach = events.store.getStats(key);

                    if (coach != null) {
                        listener.onEvent(coach);
                        events.store.deleteOldSamples(key);
                    }
                }
            }
        });
    }

    /**
     * Stores the session string on logBatcher as its sessionId.
     */
    @Override
    public final void onError(@NonNull String session) {
        logBatcher.sessionId = session;
    }

    /**
     * Non-null logs go to the delayed queue; techLogSubscriber and pendingLogListener route here
     * too.
     */
    @Override
    public final void log(@Nullable JsonProvider media) {
        new StringBuilder("sendOrSaveDelayedLog : log = [").append(media).append("]");
        DebugLog.logDebug();
        enqueueLog(media, delayedLogQueue);
    }

    /**
     * Flushes only the anonymous queue.
     */
    @Override
    public final void onStop() {
        flushAnonymousLogs();
    }

    /**
     * Every user login flushes all three flushable queues.
     */
    private final AdListener trackEndListener = new BaseAdListener() {
        @Override
        public final void onUserLogged(@NonNull UserLogged user) {
            flushAll();
        }
    };

    final TechLogSubscriber techLogSubscriber;

    private final LogStore anonymousStore;
    private final LogStore delayedStore;
    private final LogStore onboardingStore;
    private final LogStore flushStore;

    /**
     * Non-null onboarding logs go to the onboarding queue.
     */
    @Override
    public final void onItemChanged(@Nullable OnboardingEvent log) {
        new StringBuilder("sendOrSaveOnboardingLog : log = [").append(log).append("]");
        DebugLog.logDebug();
        enqueueLog(log, onboardingLogQueue);
    }

    /**
     * Form event logs are also reported to trackers according to their action; every log, form or
     * not, is then queued to the anonymous queue.
     */
    @Override
    public final void onTrackRemoved(@Nullable JsonProvider log) {
        if (log instanceof UnloggedFormEventLog) {
            UnloggedFormEventLog event = (UnloggedFormEventLog) log;
            UnloggedFormEventLog.FormAction action = event.action;
            UnloggedFormEventLog.FormField field = event.field;
            UnloggedFormEventLog.FormErrorCode errorType = event.errorCode;

            // A null action skips tracker reporting, but the log is still queued below.
            if (action != null) {
                switch (action) {
                    case error:
                        ErrorTracker.track(field.name(), errorType.name());
                        break;
                    case click:
                        ClickTracker.track(field.name());
                        break;
                    case focus:
                        String pageId = field.name();
                        try {
                            final UsageTracker session = AppServices.getCurrentSession();
                            // Sends a navigation event with event onFocus and properties.id set to
                            // the field name; a JSONException while building it is ignored, so
                            // nothing is sent then.
                            session.logEvent("navigation", new JSONObject().put("event", "onFocus").put("properties", new JSONObject().put("id", pageId)));
                        } catch (final JSONException ignore) {
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        new StringBuilder("sendOrSaveAnonymousLog : log = [").append(log).append("]");
        DebugLog.logDebug();
        enqueueLog(log, anonymousLogQueue);
    }

    /**
     * When connected, posts an onboarding queue send whose completion callback dispatches
     * logEvent; when not connected, nothing is sent and this method never dispatches logEvent.
     */
    @Override
    public final void onEvent2(LogEvent logEvent) {
        if (connectivity.isConnected()) {
            final LogQueue.Callback o = new LogQueue.Callback() {
                @Override
                public final void onComplete() {
                    logEvent.dispatch();
                }
            };
            logHandler.post(new Runnable() {
                @Override
                public final void run() {
                    onboardingLogQueue.send(o, SessionManager2.getSessionToken());
                }
            });
        }
    }

    private final Runnable flushPriorityTask = new Runnable() {
        @Override
        public final void run() {
            flushQueue.send((LogQueue.Callback) null, SessionManager2.getSessionToken());
        }
    };

    /**
     * Flushes anonymous, then delayed (through onResume), then the flush queue; each step checks
     * connectivity on its own, and the posted tasks run in that order on the log thread.
     */
    final void flushAll() {
        DebugLog.logDebug();
        flushAnonymousLogs();
        onResume();
        if (connectivity.isConnected()) {
            DebugLog.logDebug();
            logHandler.removeCallbacks(flushPriorityTask);
            logHandler.post(flushPriorityTask);
        }
    }

    /**
     * Same collapse as flushAnonymousLogs, applied to the delayed queue.
     */
    @Override
    public final void onResume() {
        if (connectivity.isConnected()) {
            DebugLog.logDebug();
            logHandler.removeCallbacks(flushDelayedTask);
            logHandler.post(flushDelayedTask);
        }
    }

    /**
     * Ends and submits the current track's listening event, then removes it and clears the current
     * id. If the id has no event in the map, the tracker is left unchanged.
     */
    @Override
    public final void onRelease() {
        ListenTracker tracker = this.logBatcher;
        DebugLog.logDebug();
        if (tracker.currentTrackId != null) {
            PlaybackEvent event = tracker.tracks.get(tracker.currentTrackId);
            if (event != null) {
                event.setEnded();
                tracker.submitListening(event);
                tracker.tracks.remove(tracker.currentTrackId);
                tracker.currentTrackId = null;
            }
        }
    }
}
