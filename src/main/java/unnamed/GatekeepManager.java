/*
 * Holds the app's gatekeep feature switches. The constructor seeds a GatekeepConfig from booleans
 * stored in AppPreferences, and updateFromJson overwrites it from a server JSON object and writes
 * every value back under the same preference keys. After each load or update, syncRegistration
 * sets the screenshot trigger from employeeFeature, and dispatchConfigChanged hands the same
 * config object to every still-reachable listener on a new background thread. Listeners are held
 * weakly, keyed by their hashCode. Several GatekeepConfig getters and setters OR the stored value
 * with AppSettings feature flags, so a flag can switch a feature on but never off.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import deezer.android.app.DZMidlet;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class GatekeepManager {
    public static final String TAG = GatekeepManager.class.getSimpleName();
    @NonNull
    private final Context context;
    @NonNull
    public GatekeepConfig config;
    /**
     * Weak references keyed by listener.hashCode(). A second listener with an equal hash code
     * replaces the first, and entries whose referent was collected are dropped during the next
     * dispatch.
     */
    public ConcurrentHashMap<Integer, WeakReference<ShareListener>> listeners = new ConcurrentHashMap<>();

    /**
     * Every stored switch defaults to false when its key was never written. A fresh install
     * therefore starts with all gatekeep features off, apart from what AppSettings feature flags
     * force on.
     */
    public GatekeepManager(@NonNull Context context) {
        GatekeepConfig gatekeepConfig = new GatekeepConfig();
        AppPreferences appPreferences = AppPreferences.getInstance();
        gatekeepConfig.employeeFeature = appPreferences.getBoolean("524kkjlk54J6jhzz1", false);
        gatekeepConfig.appRatingIncentive = appPreferences.getBoolean("524kkjlk54J6jhzz2", false);
        gatekeepConfig.nativeRegAndroid = appPreferences.getBoolean("gateKeepConfNativRegister", false);
        gatekeepConfig.operatorV2 = appPreferences.getBoolean("gateKeepConfNativTelcoJourney", false);
        // The talk switches go through the setters rather than direct assignment, so feature flags
        // 8 and 32 can still force them on over a stored false.
        gatekeepConfig.setTalkEnabled(appPreferences.getBoolean("gateKeepConfTalkEnabled", false));
        gatekeepConfig.setTalkLatestPlaylistEnabled(appPreferences.getBoolean("gateKeepConfTalkLatestEpisodesPlaylistEnabled", false));
        gatekeepConfig.openingInterstitial = appPreferences.getBoolean("D5606696kps", false);
        gatekeepConfig.multiAccount = appPreferences.getBoolean("ge19847ge12dgge", false);
        gatekeepConfig.authenticationPhone = appPreferences.getBoolean("DAAE0C33", false);
        gatekeepConfig.androidLabs = appPreferences.getBoolean("kvlfcpy42", false);
        gatekeepConfig.androidAuto = AppPreferences.getInstance().getBoolean("91C1F161", false);
        gatekeepConfig.mixPage = AppPreferences.getInstance().getBoolean("qmap65djq7s5", false);
        gatekeepConfig.notificationCenter = AppPreferences.getInstance().getBoolean("erap35d87q7k1", false);
        // cachedTabFlow and cachedMymusicTests are read from the keys that updateFromJson fills
        // from tabFlowV1 and mymusicTests. They carry the values saved by the previous update, and
        // updateFromJson never assigns these two fields itself.
        gatekeepConfig.cachedTabFlow = AppPreferences.getInstance().getBoolean("5454gh5s4y54h54d5zs", false);
        gatekeepConfig.restrictedShuffle = AppPreferences.getInstance().getBoolean("eW91YnJva2V0aGVjb2Rl", false);
        gatekeepConfig.cachedMymusicTests = AppPreferences.getInstance().getBoolean("irt8yewoct8ayorr4juweqfopqrqeriqe0rf", false);
        gatekeepConfig.blockAppboyMessages = AppPreferences.getInstance().getBoolean("gr4184rtjhty16r1htr84h84e0", false);
        gatekeepConfig.onboardingChannels = AppPreferences.getInstance().getBoolean("g4t3k33p0nB04d1ngCh4nn3l", false);
        gatekeepConfig.singleInstancePlayback = AppPreferences.getInstance().getBoolean("B79A5A61", false);
        this.config = gatekeepConfig;
        this.context = context;
        syncRegistration();
        dispatchConfigChanged();
    }

    /**
     * Maps employeeFeature to trigger value 2 and every other case to 0. Because it runs after
     * each config load, turning the feature off also resets the trigger.
     */
    private void syncRegistration() {
        ScreenshotTriggerHandler triggerHandler = AppComponents.getApplicationComponent(context).getScreenshotTriggerHandler();
        if (config.employeeFeature) {
            triggerHandler.setTrigger(2);
        } else {
            triggerHandler.setTrigger(0);
        }
    }

    /**
     * Each call starts its own thread, so listeners are called off the calling thread and two
     * quick updates can deliver concurrently. Removing entries from the ConcurrentHashMap while
     * iterating it does not throw ConcurrentModificationException.
     */
    private void dispatchConfigChanged() {
        Logger.log();
        new Thread("GatekeepManagerDispatchThread") {
            @Override
            public final void run() {
                for (Map.Entry<Integer, WeakReference<ShareListener>> next : GatekeepManager.this.listeners.entrySet()) {
                    ShareListener shareListener = next.getValue().get();
                    if (shareListener != null) {
                        String tag = GatekeepManager.TAG;
                        new StringBuilder("asyncDispatchGatekeepConfigChanged(): listener = ").append(shareListener).append("\n").append(toString());
                        Logger.log();
                        // Passes the live config object, not a copy, so a listener that keeps it
                        // sees later updateFromJson changes.
                        shareListener.onConfigChanged(GatekeepManager.this.config);
                    } else {
                        // A cleared weak reference means the listener was garbage collected, so
                        // its slot is removed instead of being called.
                        GatekeepManager.this.listeners.remove(next.getKey());
                    }
                }
            }
        }.start();
    }

    /**
     * Only a weak reference is stored, so the caller must keep its own strong reference or the
     * listener silently stops receiving changes. Registering does not trigger a dispatch; the
     * listener hears only of later loads.
     */
    public final void addListener(ShareListener listener) {
        WeakReference<ShareListener> weakReference = new WeakReference<>(listener);
        this.listeners.put(listener.hashCode(), weakReference);
    }

    /**
     * Most keys fall back to false when absent, so a server answer that omits a switch turns it
     * off. talk, talk_latest_playlist and multi_account instead fall back to their current values
     * and survive an omission.
     */
    public final void updateFromJson(JSONObject jsonObject, boolean isUserLogged) {
        this.config.employeeFeature = jsonObject.optBoolean("employee_feature", false);
        // androidLabs only ever moves from false to true here. Once set, a later answer with
        // android_labs false or missing leaves it on, and the saved copy keeps it on across
        // restarts.
        if (!this.config.androidLabs) {
            this.config.androidLabs = jsonObject.optBoolean("android_labs", false);
        }
        this.config.nativeRegAndroid = jsonObject.optBoolean("native_reg_android", false);
        this.config.operatorV2 = jsonObject.optBoolean("operator_v2", false);
        // Example: with feature flag 8 set, an answer of talk false still leaves talkEnabled true,
        // because setTalkEnabled ORs in the flag.
        this.config.setTalkEnabled(jsonObject.optBoolean("talk", this.config.talkEnabled));
        this.config.setTalkLatestPlaylistEnabled(jsonObject.optBoolean("talk_latest_playlist", this.config.talkLatestPlaylist));
        this.config.openingInterstitial = jsonObject.optBoolean("opening_interstitial_android", false);
        this.config.authenticationPhone = jsonObject.optBoolean("authentication_phone", false);
        this.config.multiAccount = jsonObject.optBoolean("multi_account", this.config.multiAccount);
        this.config.androidAuto = jsonObject.optBoolean("android_auto", false);
        this.config.appRatingIncentive = jsonObject.optBoolean("apprating_incentive", false);
        // notification_center and tab_flow_v1 are only taken from answers for a logged-in user.
        // Otherwise the previous values are kept and re-saved below.
        if (isUserLogged) {
            this.config.notificationCenter = jsonObject.optBoolean("notification_center", false);
            this.config.tabFlowV1 = jsonObject.optBoolean("tab_flow_v1", false);
        }
        this.config.mixPage = jsonObject.optBoolean("mix_page", false);
        this.config.restrictedShuffle = jsonObject.optBoolean("restricted_shuffle", false);
        this.config.mymusicTests = jsonObject.optBoolean("mymusic_tests_2016aug", false);
        this.config.awarenessHeadphones = jsonObject.optBoolean("awareness_headphones", false);
        this.config.blockAppboyMessages = jsonObject.optBoolean("block_appboy_messages", false);
        this.config.onboardingChannels = jsonObject.optBoolean("onboarding_channels", false);
        this.config.singleInstancePlayback = jsonObject.optBoolean("single_instance_playback", false);
        // Persists every switch under the keys the constructor reads, so the next start sees this
        // answer before contacting the server. awarenessHeadphones is saved under a key the
        // constructor does not read back.
        GatekeepConfig gatekeepConfig = this.config;
        AppPreferences appPreferences = AppPreferences.getInstance();
        appPreferences.putBoolean("524kkjlk54J6jhzz1", gatekeepConfig.employeeFeature);
        appPreferences.putBoolean("524kkjlk54J6jhzz2", gatekeepConfig.appRatingIncentive);
        appPreferences.putBoolean("gateKeepConfNativRegister", gatekeepConfig.nativeRegAndroid);
        appPreferences.putBoolean("gateKeepConfNativTelcoJourney", gatekeepConfig.operatorV2);
        appPreferences.putBoolean("gateKeepConfTalkEnabled", gatekeepConfig.talkEnabled);
        appPreferences.putBoolean("gateKeepConfTalkLatestEpisodesPlaylistEnabled", gatekeepConfig.talkLatestPlaylist);
        appPreferences.putBoolean("D5606696kps", gatekeepConfig.openingInterstitial);
        appPreferences.putBoolean("ge19847ge12dgge", gatekeepConfig.multiAccount);
        appPreferences.putBoolean("DAAE0C33", gatekeepConfig.authenticationPhone);
        appPreferences.putBoolean("kvlfcpy42", gatekeepConfig.androidLabs);
        appPreferences.putBoolean("91C1F161", gatekeepConfig.androidAuto);
        appPreferences.putBoolean("qmap65djq7s5", gatekeepConfig.mixPage);
        appPreferences.putBoolean("erap35d87q7k1", gatekeepConfig.notificationCenter);
        appPreferences.putBoolean("5454gh5s4y54h54d5zs", gatekeepConfig.tabFlowV1);
        appPreferences.putBoolean("eW91YnJva2V0aGVjb2Rl", gatekeepConfig.restrictedShuffle);
        appPreferences.putBoolean("irt8yewoct8ayorr4juweqfopqrqeriqe0rf", gatekeepConfig.mymusicTests);
        appPreferences.putBoolean("kzdljldzahfazdlazgbdazjlk", gatekeepConfig.awarenessHeadphones);
        appPreferences.putBoolean("gr4184rtjhty16r1htr84h84e0", gatekeepConfig.blockAppboyMessages);
        appPreferences.putBoolean("g4t3k33p0nB04d1ngCh4nn3l", gatekeepConfig.onboardingChannels);
        appPreferences.putBoolean("B79A5A61", gatekeepConfig.singleInstancePlayback);

        appPreferences.clear();
        // Notifies in the same order as the constructor: the screenshot trigger first, then the
        // background dispatch to listeners.
        syncRegistration();
        dispatchConfigChanged();
    }

    public static final class GatekeepConfig {
        public boolean employeeFeature;
        public boolean appRatingIncentive;
        public boolean nativeRegAndroid;
        public boolean talkEnabled;
        public boolean talkLatestPlaylist;
        public boolean openingInterstitial;
        public boolean multiAccount;
        public boolean authenticationPhone;
        public boolean androidAuto;
        public boolean notificationCenter;
        public boolean cachedTabFlow;
        public boolean cachedMymusicTests;
        public boolean blockAppboyMessages;
        public boolean onboardingChannels;
        boolean operatorV2;
        boolean androidLabs;
        boolean mixPage;
        boolean tabFlowV1;
        boolean restrictedShuffle;
        boolean mymusicTests;
        boolean awarenessHeadphones;
        boolean singleInstancePlayback;
        private boolean playerNgEnabled;

        /**
         * All switches start false except the two talk switches, which start from feature flags 8
         * and 32.
         */
        GatekeepConfig() {
            this.employeeFeature = false;
            this.appRatingIncentive = false;
            this.nativeRegAndroid = false;
            this.operatorV2 = false;
            this.talkEnabled = AppSettings.hasFeatureFlag(8L);
            this.talkLatestPlaylist = AppSettings.hasFeatureFlag(32L);
            this.openingInterstitial = false;
            this.multiAccount = false;
            this.authenticationPhone = false;
            this.androidLabs = false;
            this.androidAuto = false;
            this.mixPage = false;
            this.notificationCenter = false;
            this.tabFlowV1 = false;
            this.cachedTabFlow = false;
            this.restrictedShuffle = false;
            this.mymusicTests = false;
            this.cachedMymusicTests = false;
            this.awarenessHeadphones = false;
            this.blockAppboyMessages = false;
            this.onboardingChannels = false;
            this.singleInstancePlayback = false;
            this.playerNgEnabled = false;
        }

        /**
         * The effective value is the argument ORed with feature flag 8. For example, enabled false
         * with the flag set gives true, so JSON or preferences cannot turn the flag's effect off.
         */
        final void setTalkEnabled(boolean enabled) {
            boolean effective = enabled || AppSettings.hasFeatureFlag(8L);
            this.talkEnabled = effective;
        }

        /**
         * The raw field stays as loaded; feature flag 4 only changes this getter's answer.
         */
        public final boolean isNotificationCenterEnabled() {
            return this.notificationCenter || AppSettings.hasFeatureFlag(4L);
        }

        final void setTalkLatestPlaylistEnabled(boolean enabled) {
            boolean effective = enabled || AppSettings.hasFeatureFlag(32L);
            this.talkLatestPlaylist = effective;
        }

        /**
         * Same pattern with feature flag 128: the flag turns restricted shuffle on regardless of
         * the stored value.
         */
        public final boolean isRestrictedShuffleEnabled() {
            return this.restrictedShuffle || AppSettings.hasFeatureFlag(128L);
        }

        /**
         * True if any of three sources says so: the gatekeep value, an active AwarenessOverride
         * for the app instance, or feature flag 256.
         */
        public final boolean isAwarenessHeadphonesEnabled() {
            String tag = GatekeepManager.TAG;
            new StringBuilder("isAwarenessHeadphonesEnabled gatekeep value : ").append(this.awarenessHeadphones);
            Logger.log();
            return this.awarenessHeadphones || AwarenessOverride.isActive(DZMidlet.instance) || AppSettings.hasFeatureFlag(256L);
        }

        @Override
        public final String toString() {
            // Lists only a subset of the switches, including playerNgEnabled, which nothing in
            // this class changes from its false default.
            return "Config{mIsRegisterNatif=" + this.nativeRegAndroid + ", mIsTelcoJourneyNative=" + this.operatorV2 + ", mIsTalkEnabled=" + this.talkEnabled + ", mIsTalkLatestEpisodesPlaylistEnabled=" + this.talkLatestPlaylist + ", mIsOpeningAdEnabled=" + this.openingInterstitial + ", mIsMultiProfileEnabled=" + this.multiAccount + ", mIsAuthenticationMsisdnEnabled=" + this.authenticationPhone + ", mIsPlayerNGEnabled=" + this.playerNgEnabled + ", mRestrictedShuffleEnabled=" + this.restrictedShuffle + ", mIsOnBoardingChannelEnabled=" + this.onboardingChannels + ", mSingleInstancePlaybackEnabled=" + this.singleInstancePlayback + '}';
        }
    }
}
