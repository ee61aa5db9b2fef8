/*
 * Sets up the whole app process when it starts: onCreate runs once under a lock and starts in turn
 * the logging, event bus, schedulers, settings, attribution, screen size, login, crash reporting,
 * cast support, service container and analytics. After the service container is obtained, it
 * registers listeners for settings loads, user-logged events, app visibility and gatekeep config
 * changes. The nested ActivityTracker pairs each activity resume and pause with a visibility
 * counter, and on creation it shows the update screen if this version is blocked. The visibility
 * listener and the tracker share the pendingCheck flag, which limits the rights check to one run
 * each time the app becomes visible.
 */
package deezer.android.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.view.Display;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.facebook.device.yearclass.YearClass;
import com.garlemex.core.api.sponge.ErrorHandler;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import unnamed.GatekeepManager.GatekeepConfig;
import unnamed.ActivityHelper;
import unnamed.ActivityParams;
import unnamed.AdListener;
import unnamed.AppContainer;
import unnamed.AppPreferences;
import unnamed.AppServices;
import unnamed.AppSettings;
import unnamed.AppStartup;
import unnamed.AttributionListener;
import unnamed.BaseAdListener;
import unnamed.BaseApplication;
import unnamed.BetaHelper;
import unnamed.BooleanListener;
import unnamed.CastComponent;
import unnamed.CastSessionManager;
import unnamed.CommonUtils;
import unnamed.MainApplication;
import unnamed.DefaultCallback;
import unnamed.DeviceFlags;
import unnamed.FormattedText;
import unnamed.InitTask;
import unnamed.InitTaskListener;
import unnamed.LabsPrefs;
import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.LoginManager;
import unnamed.MainThreadHandler;
import unnamed.NotificationHelper;
import unnamed.OfflineStore;
import unnamed.ParserComponents;
import unnamed.PlaybackPermissions;
import unnamed.PreferencesHolder;
import unnamed.PreferencesTimestampProvider;
import unnamed.RadioListener;
import unnamed.RightsErrorConsumer;
import unnamed.RightsResultConsumer;
import unnamed.RightsTransform;
import unnamed.SchedulerRegistry;
import unnamed.ScreenResolution;
import unnamed.SessionManager2;
import unnamed.ShareListener;
import unnamed.SocialLoginResponse;
import unnamed.StoreRouter;
import unnamed.TaskFactory;
import unnamed.ThreadInfo;
import unnamed.UserLogged;
import unnamed.UserStateUtils;
import unnamed.Util;
import unnamed.ViewRxUtils;
import unnamed.WeakListener;
import unnamed.ab;
import unnamed.ac;
import unnamed.ad;
import unnamed.ae;
import unnamed.af;
import unnamed.ag;
import unnamed.am;
import unnamed.aw;
import unnamed.ay;
import unnamed.bq;
import unnamed.ecn;
import unnamed.faa;
import unnamed.fac;
import unnamed.fid;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Process-wide Application object; other code reaches it through the static instance field or
 * through from(Context).
 */
public class DZMidlet extends MainApplication {
    public static final String TAG = DZMidlet.class.getSimpleName();
    /**
     * Set to this inside onCreate, so it stays null until the first onCreate runs.
     */
    @Deprecated
    public static DZMidlet instance = null;
    public static boolean initialized = true;
    public static boolean configFlag = false;
    private static GoogleAnalytics analytics;
    private static Tracker tracker;
    /**
     * Shared by all instances: each constructor takes the current value as its id and then
     * increments it, so the first instance gets 0 and the second gets 1.
     */
    private static int instanceCount = 0;
    public OfflineStore runtimeHelper;
    public ParserComponents component;
    public PreferencesTimestampProvider lifecycleWatcher;
    public MainThreadHandler mainHandler;
    private final int instanceId;
    /**
     * Logged before it is incremented, so the first onCreate log line shows 0 and a repeated call
     * shows 1.
     */
    private int onCreateCount = 0;
    private AppContainer appComponents;
    /**
     * True once the rights check has started for the current visible period; the visibility
     * listener sets it, and so do the launcher and other resumes in ActivityTracker.
     */
    private boolean pendingCheck = false;
    /**
     * Values are weak, so listeners can be collected; evictClearedReferences later drops the
     * emptied entries under the instance lock.
     */
    private final ConcurrentHashMap<Integer, WeakReference<WeakListener>> weakListeners = new ConcurrentHashMap();
    /**
     * Registered with the settings manager in onCreate; of all these callbacks, only
     * onSettingsLoaded does anything.
     */
    private final RadioListener componentCallbacks = new RadioListener() {
        @Override
        public final void onSettingsLoadFailed() {
        }

        @Override
        public final void onSettingSaved() {
        }

        @Override
        public final void onSaveSettingFailed() {
        }

        @Override
        public final void onSaveStringSettingFailed() {
        }

        @Override
        public final void onSettingsLoaded(SocialLoginResponse socialLoginResponse) {
            // Only enabled responses clear the flag. An existing key is updated in place; a
            // missing key is added and then saved explicitly (clear() writes the preferences).
            if (socialLoginResponse.isEnabled) {
                AppPreferences instance = AppPreferences.getInstance();
                if (instance.contains("418194CABDB")) {
                    instance.putBoolean("418194CABDB", false);
                } else {
                    instance.putBoolean("418194CABDB", false);
                    instance.clear();
                }
            }
        }
    };
    /**
     * Registered last in onCreate; on each config change it passes one string for each enabled
     * gatekeep flag to c.a, then two key/value pairs.
     */
    private final ShareListener analyticsCallback = new ShareListener() {
        @Override
        public final void onConfigChanged(GatekeepConfig gatekeepConfig) {
            bq c = ab.d().c;
            if (gatekeepConfig.employeeFeature) {
                c.a("gatekeep_employee");
            }
            if (gatekeepConfig.multiAccount) {
                c.a("gatekeep_multiprofile");
            }
            if (gatekeepConfig.androidAuto) {
                c.a("gatekeep_auto");
            }
            // YearClass.get returns the device year class as an int, which is sent as a decimal
            // string.
            c.a("yearclass", Integer.toString(YearClass.get(DZMidlet.this.getApplicationContext())));
            c.a("corelib_version", "0.11.null");
        }
    };
    /**
     * Registered with the data syncer; after a user-logged event, settings are reloaded only when
     * LoginManager says a refresh is required.
     */
    private final AdListener readyCallback = new BaseAdListener() {
        @Override
        public final void onUserLogged(@NonNull UserLogged userLogged) {
            if (!LoginManager.isRefreshRequired()) {
                return;
            }
            DZMidlet.this.appComponents.settingsManager.loadSettings();
        }
    };
    private BooleanListener visibilityCallback = new BooleanListener() {
        @Override
        public final void onChanged(boolean visible) {
            boolean hidden = false;
            if (visible) {
                // Only a change to visible refreshes the carrier connectivity info, tagged with
                // this reason string.
                DZMidlet.this.applicationComponent.getCarrierInfo().onConnectivityChanged("UI Visibility refresh", false);
            }
            CastComponent castComponent = DZMidlet.this.applicationComponent.getCastComponent();
            // Cast route discovery follows visibility: the callback is registered when the app
            // shows and removed when it hides, but only when castComponent.active is false and a
            // session exists.
            if (visible) {
                if (!castComponent.active && castComponent.castSession != null) {
                    castComponent.castSession.registerCallback();
                }
            } else if (!castComponent.active && castComponent.castSession != null) {
                CastSessionManager castSession = castComponent.castSession;
                castSession.mediaRouter.removeCallback(castSession.routeCallback);
            }
            if (visible) {
                NotificationHelper.dismissNotification(DZMidlet.this);
            }
            if (!visible) {
                hidden = true;
            }
            // Ends up as !visible: becoming visible clears the flag so the next non-launcher
            // resume runs the rights check, and hiding sets it so no check starts while the app is
            // hidden.
            DZMidlet.this.pendingCheck = hidden;
        }
    };
    private final ActivityTracker lifecycleCallbacks = new ActivityTracker();

    /**
     * Numbers instances in creation order, giving the id that onCreate logs.
     */
    public DZMidlet() {
        instanceId = instanceCount;
        instanceCount++;
    }

    /**
     * Registered in onCreate; it blocks outdated versions when activities are created and keeps
     * the visibility counter and rights check in step with resumes and pauses.
     */
    final class ActivityTracker implements ActivityLifecycleCallbacks {
        @Nullable
        private Boolean blockedVersionCache;

        private ActivityTracker() {
        }

        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Class cls = activity.getClass();
            PlaybackPermissions playbackPermissions = BaseApplication.getApp(activity).applicationComponent.getPlaybackPermissions();
            // The update and launcher activities are skipped, so showing the update screen never
            // retriggers the check from those screens.
            if (cls.equals(AppSettings.createProviderRequest(playbackPermissions).getUpdateActivity()) || cls.equals(AppSettings.createProviderRequest(playbackPermissions).getLauncherActivity())) {
                return;
            }
            if (this.blockedVersionCache == null) {
                PreferencesHolder preferencesHolder = BaseApplication.getApplicationComponent(DZMidlet.this).getPreferencesHolder();
                boolean blocked = true;
                // The version is blocked only when the stored value equals the current version;
                // with version 5, a stored 5 blocks, while a missing key reads as
                // Integer.MIN_VALUE and does not.
                if (preferencesHolder.version != preferencesHolder.preferences.getInt("blocked_app_version", Integer.MIN_VALUE)) {
                    blocked = false;
                }
                this.blockedVersionCache = Boolean.valueOf(blocked);
            }
            // While the cache is true, every other created activity sends the user to the update
            // screen again.
            if (this.blockedVersionCache.booleanValue()) {
                StoreRouter.showAppUpdateScreen(true, null);
            }
        }

        public final void onActivityPaused(Activity activity) {
            // Paired with the increment in onActivityResumed, so the counter tracks how many
            // activities are resumed.
            DZMidlet.this.appComponents.appVisibilityTracker.decrementCounter();
        }

        public final void onActivityResumed(Activity activity) {
            DZMidlet.this.appComponents.appVisibilityTracker.onActivityStarted();
            // Reaching the launcher clears the flag, so the next other activity to resume runs the
            // rights check again.
            if (activity.getClass().equals(AppSettings.createProviderRequest(DZMidlet.this.applicationComponent.getPlaybackPermissions()).getLauncherActivity())) {
                DZMidlet.this.pendingCheck = false;
            } else if (!DZMidlet.this.pendingCheck) {
                ActivityHelper helper = DZMidlet.this.applicationComponent.getLiveComponent().activityParams(new ActivityParams(SessionManager2.getSessionState().token)).build().getActivityHelper();
                // Set before the early return, so an empty token or a source that isn't ready
                // still uses up this check until the flag is cleared.
                DZMidlet.this.pendingCheck = true;
                if (!UserStateUtils.isNotEmpty(SessionManager2.getSessionState().token) || !helper.source.isReady()) {
                    return;
                }
                // The previous subscription is disposed first, so only one rights request is in
                // flight; loading is observed on the io scheduler, mapped with the request params,
                // and passed to the result or error consumer.
                ViewRxUtils.dispose(helper.subscription);
                helper.subscription = helper.source.load().observeOn(Schedulers.io()).map(new RightsTransform(helper.requestParams)).subscribe(new RightsResultConsumer(helper), new RightsErrorConsumer(helper));
            }
        }

        public final void onActivityStarted(Activity activity) {
        }

        public final void onActivityStopped(Activity activity) {
        }

        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public final void onActivityDestroyed(Activity activity) {
        }
    }

    @Override
    @TargetApi(14)
    public void onTrimMemory(int level) {
        // Flushes the log before the platform trim handling, then prunes weak listener entries
        // whose referents were collected.
        Logger.flushLog();
        super.onTrimMemory(level);
        evictClearedReferences();
    }

    @Override
    public void onTerminate() {
        Logger.resetLog();
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs after super.attachBaseContext because MultiDex needs the base context, and before
        // onCreate so classes in secondary dex files can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Same lock as evictClearedReferences, so pruning never interleaves with startup.
        synchronized (this) {
            fid.a(this, new ab(), new fac(new faa(Util.authKey, Util.authSecret)));
            String num = Integer.toString(YearClass.get(getApplicationContext()));
            ac answers = ac.c();
            ae a = new am("ApplicationStart");
            ad attributes = a.b;
            // Add the year class attribute unless the attribute limit is reached
            if (!attributes.a.a("device-year-class", "key") && !attributes.a.a(num, "value")) {
                String key = attributes.a.a("device-year-class");
                String value = attributes.a.a(num);
                af validator = attributes.a;
                Map map = attributes.b;
                boolean limitReached;
                // An existing key can still be overwritten at the limit; only a new key is refused
                // once the map holds validator.a entries, and that error goes to validator.a.
                if (map.size() >= validator.a && !map.containsKey(key)) {
                    validator.a(new IllegalArgumentException(String.format(Locale.US,
                            "Limit of %d attributes reached, skipping attribute", Integer.valueOf(validator.a))));
                    limitReached = true;
                } else {
                    limitReached = false;
                }
                if (!limitReached) {
                    attributes.b.put(key, value);
                }
            }
            am customEvent = (am) a;
            // The event is logged and passed on, built as a CUSTOM event from customEvent's
            // fields, only when answers.a_3 is set.
            if (answers.a_3 != null) {
                aw session = answers.a_3;
                fid.b().a("Answers", new StringBuilder("Logged custom event: ").append(customEvent).toString());
                ag handler = session.b;
                ay.a eventBuilder = new ay.a(ay.b.CUSTOM);
                eventBuilder.d = customEvent.c;
                eventBuilder.e = customEvent.b.b;
                handler.a(eventBuilder, false, false);
            }
            // This diagnostic line records the looper, main-thread status, process name, instance
            // id and call count, so runs in several processes or repeated onCreate calls show up
            // in the log.
            Looper myLooper = Looper.myLooper();
            StringBuilder stringBuilder = new StringBuilder("Application onCreate called from : ");
            stringBuilder.append(myLooper == null ? "null looper" : myLooper.toString());
            stringBuilder.append(" / is main thread ? ");
            stringBuilder.append(CommonUtils.isMainThread());
            stringBuilder.append(" / process : ");
            stringBuilder.append(CommonUtils.getProcessName(this));
            stringBuilder.append(" / DZMidlet instance id : ");
            stringBuilder.append(this.instanceId);
            stringBuilder.append(" / onCreate call counter :");
            stringBuilder.append(this.onCreateCount);
            ab.a(stringBuilder.toString());
            this.onCreateCount++;
            ab.a(ThreadInfo.describe());
            super.onCreate();
            initialized = true;
            instance = this;
            if ("officialGooglePlayStore".contains("Beta")) {
                BetaHelper.init(this);
            }
            try {
                // installDefaultEventBus throws EventBusException when a default bus already
                // exists; catching it lets a repeated onCreate keep the existing bus.
                EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).installDefaultEventBus();
            } catch (EventBusException unused) {
            }
            SchedulerRegistry.init();
            AppSettings.init(this);
            DeviceFlags deviceFlags = DeviceFlags.getInstance();
            // The background init task runs only while the device flag under this key is off.
            if (!deviceFlags.isEnabled("61875F4E")) {
                TaskFactory.createBuilder(new InitTask(deviceFlags, new InitTaskListener(this))).start(SchedulerRegistry.getBackgroundScheduler());
            }
            LabsPrefs.logEnabledFeatures();
            Context applicationContext = getApplicationContext();
            Logger.resetLog();
            // The Adjust environment comes from AppSettings; the attribution listener is attached
            // before Adjust.onCreate so it gets changes from the start.
            AdjustConfig adjustConfig = new AdjustConfig(applicationContext, "ADJUST_APP_TOKEN", AppSettings.getAdjustEnvironment());
            adjustConfig.setOnAttributionChangedListener(new AttributionListener(applicationContext));
            Adjust.onCreate(adjustConfig);
            Adjust.setEnabled(true);
            // The default display's size at startup is stored as the screen resolution.
            Display defaultDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
            ScreenResolution.setResolution(this, defaultDisplay.getWidth(), defaultDisplay.getHeight());
            ecn.a(AppSettings.getFacebookAppId());
            ecn.a(getApplicationContext());
            // This one watcher is passed both to LoginManager and, later, to initServices, so both
            // share its state.
            this.lifecycleWatcher = new PreferencesTimestampProvider(this);
            LoginManager.initialize(this.lifecycleWatcher);
            registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            AppStartup.init(this);
            ErrorHandler errorHandler = new ErrorHandler();
            // The global RxJava error handler can only be set before plugin lockdown; after
            // lockdown, startup fails with IllegalStateException.
            if (!RxJavaPlugins.isLockdown()) {
                RxJavaPlugins.setErrorHandler(errorHandler);
            } else {
                throw new IllegalStateException("Plugins can't be changed anymore");
            }
            this.component = this.applicationComponent.getPreferenceStore();
            CastComponent castComponent = this.applicationComponent.getCastComponent();
            boolean isProviderEnabled = AppSettings.isProviderEnabled();
            String environmentName = AppSettings.getEnvironmentName();
            // Any earlier cast state is torn down first; then active is set true when the provider
            // is disabled, or when a new session fails to initialize. For example, with the
            // provider enabled and initialize returning true, active ends false and a recoverable
            // session is reconnected.
            if (castComponent.active) {
                castComponent.active = false;
            } else if (castComponent.castSession != null) {
                castComponent.castSession.reset();
                castComponent.castSession = null;
            }
            castComponent.active = !isProviderEnabled;
            if (castComponent.active) {
                Logger.flushLog();
            } else {
                Logger.resetLog();
                castComponent.castSession = new CastSessionManager(environmentName);
                boolean castUnavailable = true;
                if (castComponent.castSession.initialize(this, castComponent.listener, FormattedText.of("chromecast.title.connecting"), FormattedText.of("action.cancel"))) {
                    castUnavailable = false;
                }
                castComponent.active = castUnavailable;
                castComponent.settings = BaseApplication.getSettings(this);
                if (castComponent.castSession.canRecoverSession(this)) {
                    castComponent.reconnect();
                }
            }
            this.runtimeHelper = new OfflineStore(this, new LoggerFactory().createLogger(562949953421312L));
            AppServices.initSession(this);
            AppServices.initServices(this, this.component, this.lifecycleWatcher);
            AppStartup.initAppboy(this);
            // The container exists only after initServices, and the listener registrations below,
            // the readyCallback and the tracker's pause and resume handlers all dereference it.
            this.appComponents = AppServices.getServiceContainer();
            this.appComponents.settingsManager.register(this.componentCallbacks);
            this.appComponents.dataSyncer.addListener(this.readyCallback);
            this.appComponents.appVisibilityTracker.addListener(this.visibilityCallback);
            // Creates the analytics tracker and adds it to the analytics instance's set, after
            // setting a flag on the tracker's zza object.
            analytics = GoogleAnalytics.a(this);
            analytics.g.c().b();
            tracker = analytics.a("UA-XXXXXXXX-X");
            Tracker.zza trackerBase = tracker.c;
            trackerBase.a = true;
            if (trackerBase.b < 0L && !trackerBase.a) {
                GoogleAnalytics analytics = trackerBase.e.d();
                analytics.b.remove(Tracker.a(tracker));
            } else {
                GoogleAnalytics trackerAnalytics = trackerBase.e.d();
                trackerAnalytics.b.add(Tracker.a(tracker));
                Context context = trackerAnalytics.g.a;
                if (context instanceof Application) {
                    Application application = (Application) context;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // The c flag ensures the activity lifecycle callbacks are registered with the
                    // Application only once.
                    if (!trackerAnalytics.c) {
                        application.registerActivityLifecycleCallbacks(trackerAnalytics.new zzb());
                        trackerAnalytics.c = true;
                    }
                }
            }
            Tracker tracker = DZMidlet.tracker;
            // Locked on the tracker so only one ExceptionReporter is made; it wraps the current
            // default uncaught handler and becomes the new default, so crashes are reported and
            // then passed on.
            synchronized (tracker) {
                boolean needsReporter = true;
                if (tracker.d != null) {
                    needsReporter = false;
                }
                if (needsReporter) {
                    Context trackerContext = tracker.e.a;
                    tracker.d = new ExceptionReporter(tracker, Thread.getDefaultUncaughtExceptionHandler(), trackerContext);
                    Thread.setDefaultUncaughtExceptionHandler(tracker.d);
                    tracker.b("Uncaught exceptions will be reported to Google Analytics");
                }
            }
            // Registered last, after the analytics tracker is set up.
            this.appComponents.gatekeepManager.addListener(this.analyticsCallback);
            Logger.resetLog();
            // Bound to the main looper whatever thread onCreate runs on.
            this.mainHandler = new MainThreadHandler(Looper.getMainLooper(), this, new DefaultCallback());
        }
    }

    /**
     * A ConcurrentHashMap allows removal while its entries are iterated; each entry whose weak
     * referent was collected is removed.
     */
    private void evictClearedReferences() {
        synchronized (this) {
            for (Map.Entry entry : this.weakListeners.entrySet()) {
                if (((WeakReference) entry.getValue()).get() == null) {
                    this.weakListeners.remove(entry.getKey());
                }
            }
        }
    }

    /**
     * Casts the application context, so this throws ClassCastException if the process's
     * Application is not a DZMidlet.
     */
    public static DZMidlet from(@NonNull Context context) {
        return (DZMidlet) context.getApplicationContext();
    }
}
