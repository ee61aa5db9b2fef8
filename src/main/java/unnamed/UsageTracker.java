/*
 * Keeps per-user usage counters in memory, persists them to AppPreferences under names prefixed
 * with the user id, and sends them once per instance in a legacy "usage" request, after which
 * every counter except launch is reset to zero. It also sends single log events through the live
 * client and backs them up in a shared event queue when sending fails. The static context,
 * tracking store and event queue are set by init, which must run before logEvent,
 * getMobileTrackingId or buildTrackingParams. Counter reads and writes lock the instance. A
 * non-null config enables the 10-minute PeriodicFlusher, counter loading and persistence; shutdown
 * clears that config and stops the scheduler.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.garlemex.analytics.CampaignTrackingBroadcastReceiver;

import deezer.android.app.DZMidlet;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delegate for logging actions and usage counters.
 */
public final class UsageTracker implements UsageEventLogger {

    /** Application context. */
    public static Context appContext;
    /**
     * Created in init and shared by every instance; it supplies the mobile tracking id.
     */
    private static TrackingStore trackingStore;
    /**
     * Created in init with a backup file named backup_events in the app's files directory;
     * logEvent backs up unsent messages here and flushes it after a successful send.
     */
    private static EventQueue eventQueue;
    @Nullable
    public UserLogged config;
    /** Usage counters */
    private Hashtable<UsageKey, Long> counters = new Hashtable<UsageKey, Long>();
    /**
     * Wall-clock time of the last duration update; persistCounters adds the time since then to
     * duration, and saveCounters restarts it.
     */
    private long lastUpdateTime = System.currentTimeMillis();
    /**
     * Set once a usage request has been issued, after which sendUsageReport returns at once for
     * this instance.
     */
    private boolean sentUsage = false;
    /**
     * startSent and endSent let startCounting and stopCounting each change nbSessions at most once
     * per instance.
     */
    private boolean startSent = false;
    private boolean endSent = false;
    private boolean paused = false;
    /**
     * Elapsed realtime at creation.
     */
    public long startRealtime = SystemClock.elapsedRealtime();
    /** Scheduler for the periodic flush. */
    ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("UsageTrckr"));
    private final String memInfoPath = "/proc/meminfo";
    private final String cpuInfoPath = "/proc/cpuinfo";

    /**
     * Binds the tracker to the default EventBus.
     */
    public UsageTracker(@Nullable UserLogged config, @NonNull PositionHolder positionHolder) {
        this(config, positionHolder, EventBus.getDefault());
    }

    private UsageTracker(@Nullable UserLogged config, @NonNull PositionHolder positionHolder,
                         @NonNull EventBus eventBus) {

        this.config = config;
        this.eventBus = eventBus;
        // With a null config no flush is scheduled and no counters are loaded, so the map ends up
        // holding only the launch entry set below.
        if (config != null) {
            // The first flush runs 1 minute after construction and then every 10 minutes, on the
            // single named scheduler thread.
            scheduler.scheduleAtFixedRate(new PeriodicFlusher(this), 1L, 10L, TimeUnit.MINUTES);
            // Every key is filled before loading; loadCounters then replaces each entry with the
            // stored per-user value, defaulting to 0.
            for (UsageKey key : UsageKey.values()) {
                counters.put(key, (long) 0);
            }
            loadCounters();
        }
        // Launch time
        setCounter(UsageKey.launch, System.currentTimeMillis() - positionHolder.getPosition());
    }

    /**
     * Fetch a counter.
     *
     * @param key Counter ID.
     */
    private long getCounter(UsageKey key) {
        // Unboxes the stored Long, so the key must already be in the map.
        synchronized (this) {
            return counters.get(key);
        }
    }

    /**
     * Returns the mobile tracking id.
     */
    public static @Nullable
    String getMobileTrackingId() {
        // trackingStore is assigned only in init, which must have run first.
        return trackingStore.getTrackingId();
    }

    private static JSONObject buildJson(String... pairs) {
        // Takes alternating keys and values, e.g. ("a","1","b","2") gives {"a":"1","b":"2"}. An
        // odd count logs a warning and returns null, which logEvent replaces with an empty object.
        if (pairs.length % 2 == 1) {
            DebugLog.warn();
            return null;
        }
        JSONObject result = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            try {
                // A pair that put rejects is logged and skipped; the pairs after it are still
                // added.
                result.put(pairs[i], pairs[i + 1]);
            } catch (JSONException e) {
                DebugLog.error();
            }
        }
        return result;
    }

    public static void init(Context context) {
        // Sets the static context, creates the tracking store with the static CounterListener,
        // starts a StoreThread on it, and creates the event queue.
        appContext = context;
        trackingStore = new TrackingStore(listener);
        trackingStore.context = context;
        new StoreThread(trackingStore).start();

        final AppPreferences appPreferences = AppPreferences.getInstance();
        boolean trackingEnabled =
                appPreferences.getString("163bdad5", null) != null;
        if (!trackingEnabled) {
            appPreferences.putString("163bdad5", "");
            appPreferences.clearSynchronized();
        }

        eventQueue = new EventQueue();
        eventQueue.backupFile = new BackupFile(context.getFilesDir().getAbsolutePath(), "backup_events");
    }

    /**
     * Write a counter.
     *
     * @param key   Counter ID.
     * @param value Value to write.
     */
    private void setCounter(UsageKey key, long value) {
        // Every write is also passed to ErrorReporter.record under the key's name. Writing launch
        // persists all counters, which does nothing while config is null.
        synchronized (this) {
            counters.put(key, value);
            ErrorReporter.record(key.name(), value);
            if (key == UsageKey.launch) {
                persistCounters();
            }
        }
    }

    /**
     * Add the total and free memory of the device to the passed object.
     *
     * @param info object to fill.
     */
    static void readMemInfo(JSONObject info) {
        // Splits each line on ':' and skips lines with no colon. For "MemTotal:  3900000 kB" it
        // stores "3900000kB", with all spaces removed. An IOException ends the read quietly and
        // keeps what was already added.
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String[] parts = line.split(":");
                if (parts.length < 2) {
                    continue;
                }
                String propName = parts[0];
                try {
                    if (!TextUtils.isEmpty(propName)) {
                        if (TextUtils.equals(propName, "MemTotal")) {
                            info.put("memTotal", parts[1].replace(" ", ""));
                        } else if (TextUtils.equals(propName, "MemFree")) {
                            info.put("memFree", parts[1].replace(" ", ""));
                        }
                    }
                } catch (JSONException e) {
                    // property skipped
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            // memory info not available
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(fileReader);
        }
    }

    /**
     * Get extra tracking params.
     *
     * @param context context
     * @return extra tracking params string.
     */
    public static String getTrackingParams(Context context) {
        // Rebuilds the string on every call, so the result reflects the current campaign params
        // and tracking id.
        buildTrackingParams(context);
        return trackingParams;
    }

    /**
     * Result of buildTrackingParams; null until that method first runs.
     */
    private static String trackingParams = null;
    /**
     * Static listener handed to the TrackingStore that init creates.
     */
    private static TrackingListener listener = new CounterListener();

    /**
     * Lower a counter.
     *
     * @param key Counter ID.
     */
    private void decrementCounter(UsageKey key) {
        // Reads and writes under one lock so concurrent changes are not lost; Java monitors are
        // re-entrant, so getCounter and setCounter can lock again inside.
        synchronized (this) {
            long counter = getCounter(key);
            setCounter(key, --counter);
        }
    }

    /**
     * Update a counter.
     *
     * @param key   Counter ID.
     * @param value Count increment to add.
     */
    private void incrementCounter(UsageKey key, long value) {
        // Same read-add-write under the instance lock, e.g. nbTracks at 5 with value 2 becomes 7.
        synchronized (this) {
            long counter = getCounter(key);
            setCounter(key, counter + value);
        }
    }

    /**
     * Sends the campaign tracking event if the url contains utm parameters.
     */
    public static void sendCampaign(String urlIntent) {
        // Any URL containing "utm_" anywhere is logged as a UtmEvent built from the whole URL, and
        // others are ignored; appContext must already be set by init.
        if (urlIntent.contains("utm_")) {
            DebugLog.debug();
            BaseApplication.getApplicationComponent(appContext).getPlayerListener().log(UtmEvent.fromUrl(urlIntent));
        }
    }

    /**
     * Build all extra tracking params
     *
     * @param context context
     */
    public static void buildTrackingParams(Context context) {
        // Joins the campaign params and the tracking id with '&' and then collapses "&&". For
        // example, empty campaign params first give "&&mobile_tracking=ID", and the replace turns
        // that into "&mobile_tracking=ID".
        trackingParams = "&" + CampaignTrackingBroadcastReceiver.getCampaignParams(context);
        trackingParams += "&mobile_tracking=" + trackingStore.getTrackingId();
        trackingParams = trackingParams.replace("&&", "&");
    }

    /**
     * Add the processor and hardware of the device to the passed object.
     *
     * @param info object to fill.
     */
    static void readCpuInfo(JSONObject info) {
        // Uses the same line split as readMemInfo, but matches names with a case-sensitive
        // contains, so a padded "Processor" still matches while lowercase "processor" does not.
        // Values keep their leading space, and a later matching line overwrites an earlier value.
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String[] parts = line.split(":");
                if (parts.length < 2) {
                    continue;
                }
                String propName = parts[0];
                try {
                    new StringBuilder().append(line).append(", propName : ").append(propName);
                    DebugLog.debug();
                    if (!TextUtils.isEmpty(propName)) {
                        if (propName.contains("Processor")) {
                            info.put("processor", parts[1]);
                        } else if (propName.contains("Hardware")) {
                            info.put("hardware", parts[1]);
                        }
                    }
                } catch (JSONException e) {
                    DebugLog.error();
                }
            }
        } catch (IOException e) {
            // cpu info not available
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(fileReader);
        }
    }

    /**
     * Add the screen size to the passed object.
     *
     * @param info object to fill.
     */
    static void putScreenInfo(JSONObject info) {
        // Needs DZMidlet.instance to be set; it writes the pixel width and height from that
        // instance's current display metrics.
        DisplayMetrics displayMetrics = DZMidlet.instance.getResources().getDisplayMetrics();
        try {
            info.put("screen_width", displayMetrics.widthPixels);
            info.put("screen_height", displayMetrics.heightPixels);
        } catch (JSONException e) {
            // screen size skipped
        }
    }

    public String lastEventTimestamp;
    /**
     * The bus passed to the constructor: the default bus when built through the public
     * constructor.
     */
    public final EventBus eventBus;

    @Override
    public final void logEvent(String tagName) {
        // Delegates with an empty property object.
        logEvent(tagName, new JSONObject());
    }

    @Override
    public final void logEvent(String tagName, @Nullable JSONObject props) {
        // A null props, including the null that buildJson returns for odd pairs, becomes an empty
        // object.
        if (props == null) {
            props = new JSONObject();
        }
        new StringBuilder("tagName : ").append(tagName).append(", properties : ").append(props.toString());
        DebugLog.debug();
        EventQueue queue = eventQueue;
        StringBuilder sbMessage = new StringBuilder();
        LiveClient liveClient = AppGlobals.getAppState().liveClient;
        LogMessage.Builder builder = new LogMessage.Builder();
        // The lifecycle watcher position divided by 1000 with the remainder dropped, so 12345
        // gives 12.
        long timestamp = DZMidlet.instance.lifecycleWatcher.getPosition() / 1000L;
        LiveClient.SessionInfo sessionInfo = liveClient.sessionInfo;
        builder.tagName = tagName;
        builder.properties = props;
        builder.timestamp = timestamp;
        builder.sessionInfo = sessionInfo;
        LiveMessage message = builder.build();
        boolean sent;
        // A null message counts as not sent and leaves sbMessage empty. Otherwise send receives
        // sbMessage alongside the wrapped message and returns whether it succeeded.
        if (message == null) {
            sent = false;
        } else {
            String logTag = LiveClient.TAG;
            new StringBuilder("Live message \"LOG\" prepared: ").append(message.toJson().toString());
            DebugLog.debug();
            sent = liveClient.send(LiveEnvelope.wrap(message), sbMessage);
        }
        // On failure the contents of sbMessage are backed up and the method returns; only a
        // successful send flushes the queue.
        if (!sent) {
            queue.backup(sbMessage.toString());
            return;
        }
        queue.flush();
    }

    public final void logEventWithPairs(String tagName, String... pairs) {
        // Odd-length pairs reach logEvent as null and are sent with empty properties.
        logEvent(tagName, buildJson(pairs));
    }

    /**
     * Count a new session, once.
     */
    public final void startCounting() {
        synchronized (this) {
            // startSent is never reset in this class, so one instance adds at most one session.
            if (!startSent) {
                incrementCounter(UsageKey.nbSessions, 1);
                startSent = true;
            }
        }
    }

    /**
     * Remove the counted session, once.
     */
    public final void stopCounting() {
        synchronized (this) {
            // Subtracts one from nbSessions the first time only, whether or not startCounting has
            // run.
            if (!endSent) {
                decrementCounter(UsageKey.nbSessions);
                endSent = true;
            }
        }
    }

    /**
     * Shutdown this tracker.
     * <p/>
     * This stops the flush clock and forgets the user.
     */
    public final void shutdown() {
        synchronized (this) {
            // Stops future periodic flushes. Clearing config also turns persistCounters,
            // loadCounters, saveCounters and sendUsageReport into no-ops.
            if (scheduler != null) {
                scheduler.shutdown();
            }
            config = null;
        }
    }

    /**
     * Send the user device usage.
     */
    public final void sendUsageReport() {
        synchronized (this) {
            // Runs at most once per instance, and only while a user config is set.
            if (sentUsage || config == null) {
                return;
            }
            // Persisting first folds elapsed time and pending transfer into the counters read
            // below.
            persistCounters();
            // Duration is accumulated in milliseconds and sent in whole seconds, e.g. 125400
            // becomes "125".
            String duration = Long.toString(getCounter(UsageKey.duration) / 1000);
            String nbTrack = Long.toString(getCounter(UsageKey.nbTracks));
            String device = AppStartup.deviceName;
            String platform = SystemInfo.getPlatformName();
            String build = SystemInfo.versionName;
            // policy is "1" when the session state is active; offer is "1" only when the session
            // status equals 1.
            String policy = SessionManager2.getSessionState().active ? "1" : "0";
            final boolean visibleUser =
                    SessionManager2.getSessionState().status == 1;

            String offer =  visibleUser ? "1" : "0";
            String data3G = Long.toString(getCounter(UsageKey.data3g));
            String dataWifi = Long.toString(getCounter(UsageKey.dataWifi));
            String nbWebRadios = Long.toString(getCounter(UsageKey.nbWebradios));
            String nbSyncAlbums = Long.toString(getCounter(UsageKey.syncAlbums));
            String nbSyncPlaylists = Long.toString(getCounter(UsageKey.syncPlaylists));
            String nbSyncTracks = Long.toString(getCounter(UsageKey.syncTracks));
            String nbSearches = Long.toString(getCounter(UsageKey.nbSearches));
            String nbSessions = Long.toString(getCounter(UsageKey.nbSessions));
            String nbStreaming = Long.toString(getCounter(UsageKey.nbStreaming));
            String nbOffline = Long.toString(getCounter(UsageKey.nbOffline));

            // Alternating name and value strings, packed under "params" for the legacy "usage"
            // request.
            TypedBundle params = new TypedBundle.Builder()
                    .putStringArray("params", "duration", duration, "nb_track", nbTrack,
                            "device", device, "platform", platform, "build_id", build,
                            "policy", policy, "offer", offer, "data_3g", data3G,
                            "data_wifi", dataWifi, "nb_webradios", nbWebRadios,
                            "sync_albums", nbSyncAlbums, "sync_playlists",
                            nbSyncPlaylists, "sync_tracks", nbSyncTracks,
                            "nb_searches", nbSearches, "nb_sessions", nbSessions,
                            "nb_streaming", nbStreaming, "nb_offline", nbOffline)
                    .build();
            LegacyRequestInfo request =
                    new TypedRequestFactory().load("usage", AppServices.getSdkConfig(), params);

            ContentRequester contentRequester =
                    new ContentRequester(BaseApplication.getApplicationComponent(appContext).getPreferenceStore().apiClient);

            // The reply is parsed as a boolean, and the cache is bypassed so the report is not
            // answered from stored data.
            RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request,
                    new LogUsageRequest.BooleanResponseParser());
            requestBuilder.useCache = false;
            requestBuilder.cachePolicy = CachePolicy.getDefault();
            // sentUsage and the reset below happen once subscribe returns, whichever of
            // UsageReportResultHandler or UsageReportErrorHandler is later called.
            contentRequester.request(requestBuilder.build())
                    .subscribe(new UsageReportResultHandler(this), new UsageReportErrorHandler(this));
            sentUsage = true;
            // Zeroes every counter except launch, both in memory and in preferences, so the next
            // report starts from zero.
            saveCounters();
        }
    }

    /**
     * Complete and flush the counter to disk.
     */
    public final void persistCounters() {
        synchronized (this) {
            // The whole update is skipped without a user config, so nothing is written after
            // shutdown.
            if (config != null) {

                // Update time counter
                incrementCounter(UsageKey.duration, System.currentTimeMillis() - lastUpdateTime);
                // Restarted after each addition: a flush 600000 ms after the previous one adds
                // 600000 to duration, and the next flush counts from here.
                lastUpdateTime = System.currentTimeMillis();

                // Update network transfer counter
                if (BaseApplication.getSettings(appContext).isMobileOnly()) {
                    // Pending transfer goes to data3g on a mobile network, otherwise to dataWifi.
                    incrementCounter(UsageKey.data3g, getCounter(UsageKey.dataTransfer));
                } else {
                    incrementCounter(UsageKey.dataWifi, getCounter(UsageKey.dataTransfer));
                }
                // Zeroing after the move means each pending amount is added to exactly one of the
                // two totals.
                setCounter(UsageKey.dataTransfer, 0);

                // manual save
                final AppPreferences appPreferences = AppPreferences.getInstance();
                // Every key, launch included, is written under the same names that loadCounters
                // reads back.
                for (UsageKey key : UsageKey.values()) {
                    // Keys are per user, e.g. user id 42 gives "42_duration".
                    appPreferences.putLong(
                            config.userId + "_" + key.name(), counters.get(key));
                }
                appPreferences.clearSynchronized();
            }
        }
    }

    /**
     * Load the counters for this user.
     */
    private void loadCounters() {
        synchronized (this) {
            // Each entry takes the value stored for this user, or 0 if none, so different user ids
            // keep separate counter sets.
            if (config != null) {
                final AppPreferences appPreferences = AppPreferences.getInstance();
                for (UsageKey key : UsageKey.values()) {
                    counters.put(key, appPreferences.getLong(
                            config.userId + "_" + key.name(), 0L));
                }
            }
        }
    }

    /**
     * Reset every counter but the launch one and store them.
     */
    private void saveCounters() {
        synchronized (this) {
            if (config != null) {
                final AppPreferences appPreferences = AppPreferences.getInstance();
                // Restarting the duration clock keeps the time before this reset out of the next
                // report.
                lastUpdateTime = System.currentTimeMillis();
                for (UsageKey key : UsageKey.values()) {
                    // launch keeps both its in-memory value and its stored value.
                    if (key != UsageKey.launch) {
                        counters.put(key, 0L);
                        appPreferences.putLong(
                                config.userId + "_" + key.name(), counters.get(key).longValue());
                    }
                }
            }
        }
    }

    @Subscribe
    public final void onEvent(PreferencesTimestampProvider.TimestampDiffEvent event) {
        // Replaces the launch counter with the event's diff; through setCounter this also persists
        // every counter.
        setCounter(UsageKey.launch, event.diff);
    }

}
