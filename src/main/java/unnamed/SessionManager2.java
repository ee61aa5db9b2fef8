/*
 * Keeps the signed-in user's state in static fields: a session token and status, credentials,
 * profile, offer, billing, account and licence holders, plus flags that other classes read and
 * write directly. loadSession restores this state from AppPreferences when a stored flag and token
 * are present, and otherwise blanks the sign-in fields. updateFromResponse merges a server User
 * into the holders, and resetAll wipes them. syncPreferences is the path that writes the seven
 * holders back through PreferenceSyncImpl. The licence (networkStatus) is loaded lazily from
 * persisted storage on first read and sets sessionState.status.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import deezer.android.app.DZMidlet;

import java.util.Date;

import io.reactivex.functions.Consumer;

public final class SessionManager2 {
    /**
     * Read by UserStateUtils.isOnline; resetAll sets it back to false.
     */
    public static boolean isOffline = false;
    public static boolean isPremium = false;
    /**
     * Each getFeed call goes through getNetworkStatus, so the first one loads the persisted
     * licence if none is set yet.
     */
    public static final FeedSource listener = new FeedSource() {
        @Override
        public Licence getFeed() {
            return getNetworkStatus();
        }
    };
    public static String language = "";
    public static String countryCode = "";
    public static String deviceId = "";
    public static boolean isActive = false;
    public static boolean isReady = false;
    /** Set when the last login was refused. */
    public static boolean loginFailed = false;
    /** Set once the auth state was reset (see AppStartup.resetAuthState). */
    public static boolean authResetDone = false;
    /**
     * Set when a login request failed or was refused; ends the wait for the login answer.
     */
    public static boolean connectionFailed = false;
    /** Whether the partner asks for a warning before external content. */
    private static boolean partnerWarning = false;
    /**
     * Null until loadSession, createSession or setCurrentSession sets it, and null again after
     * resetAll, so getCurrentSession may return null.
     */
    private static UserLogged currentSession = null;
    /**
     * None of these holders is reassigned in this class; every change writes their fields. Objects
     * handed out by the getters therefore see later updates, and applyStoredState can fill them in
     * place.
     */
    @NonNull
    private static UserInfo userProfile = new UserInfo();
    @NonNull
    private static OfferInfo offerInfo = new OfferInfo();
    @NonNull
    private static BillingInfo deviceInfo = new BillingInfo();
    @NonNull
    private static Credentials credentials = new Credentials();
    @NonNull
    private static AccountInfo accountInfo = new AccountInfo();
    @NonNull
    private static SessionState sessionState = new SessionState();
    @NonNull
    private static LicenseInfo licenseInfo = new LicenseInfo();
    /** The audio quality settings the server sent with the login (AUDIO_SETTINGS). */
    @NonNull
    private static final AudioQualitySettings audioPreferences = new AudioQualitySettings();
    /**
     * Null until setNetworkStatus or the first getNetworkStatus call; read it through
     * getNetworkStatus to get the lazy load.
     */
    private static Licence networkStatus;
    private static final Tracker tracker = new Tracker();
    /**
     * Written only by setInitialized and read only by isInitialized.
     */
    private static boolean initialized = false;

    @NonNull
    public static SessionState getSessionState() {
        return sessionState;
    }

    /**
     * Merges a server User into the holders. A field is copied only when it is non-null, so
     * missing values keep what was there before. The result is then persisted with
     * syncPreferences(false).
     */
    public static void updateFromResponse(User user) {
        if (user.email != null) {
            credentials.email = user.email;
        }

        if (user.name != null) {
            userProfile.displayName = user.name;
        }
        if (user.firstName != null) {
            userProfile.firstName = user.firstName;
        }

        if (user.lastName != null) {
            userProfile.lastName = user.lastName;
        }

        if (user.birthday != null) {
            // The birthday arrives as epoch milliseconds and is stored as text in the format that
            // DateFormats.getDateFormat gives.
            userProfile.birthday = DateFormats.getDateFormat().format(new Date(user.birthday.longValue()));
        }

        if (user.address != null) {
            userProfile.address = user.address;
        }
        if (user.zipCode != null) {
            userProfile.zipCode = user.zipCode;
        }
        if (user.city != null) {
            userProfile.city = user.city;
        }
        if (user.gender != null) {
            userProfile.gender = user.gender;
        }

        syncPreferences(false);
    }

    public static void setCurrentSession(UserLogged session) {
        currentSession = session;
    }

    public static void setNetworkStatus(Licence networkStatus) {
        SessionManager2.networkStatus = networkStatus;
    }

    /** The current licence (loaded on first use). */
    @NonNull
    public static Licence getLicence() {
        return getNetworkStatus();
    }

    public static void setLicence(Licence licence) {
        setNetworkStatus(licence);
    }

    /** The account: its devices, offer state and default playlist. */
    @NonNull
    public static AccountInfo getAccount() {
        return accountInfo;
    }

    /** The offer's contract details (its terms page). */
    @NonNull
    public static OfferInfo getContractInfo() {
        return offerInfo;
    }

    /** The user id the server gave the account: the session's token (see createSession). */
    public static String getCurrentUserId() {
        return sessionState.token;
    }

    /** The API access token of the session. */
    public static String getAccessToken() {
        return credentials.token;
    }

    /** The auto-login token (arl). */
    public static String getLoginToken() {
        return credentials.arl;
    }

    /**
     * Copies a StoredUserState field by field into the existing holders instead of replacing them.
     * Fields that are not listed, such as sessionState.retryCount and userProfile.gender, keep
     * their current values.
     */
    static void applyStoredState(StoredUserState stored) {
        sessionState.token = stored.sessionState.token;
        sessionState.status = stored.sessionState.status;
        sessionState.offline = stored.sessionState.offline;
        sessionState.active = stored.sessionState.active;
        sessionState.legacyActive = stored.sessionState.legacyActive;
        sessionState.origin = stored.sessionState.origin;
        offerInfo.offerId = stored.offerInfo.offerId;
        offerInfo.offerName = stored.offerInfo.offerName;
        offerInfo.offerCode = stored.offerInfo.offerCode;
        offerInfo.freeTrial = stored.offerInfo.freeTrial;
        offerInfo.eligible = stored.offerInfo.eligible;
        offerInfo.trialDays = stored.offerInfo.trialDays;
        credentials.email = stored.credentials.email;
        credentials.login = stored.credentials.login;
        credentials.personName = stored.credentials.personName;
        credentials.arl = stored.credentials.arl;
        accountInfo.accountId = stored.accountInfo.accountId;
        accountInfo.avatarUrl = stored.accountInfo.avatarUrl;
        accountInfo.defaultPlaylistId = stored.accountInfo.defaultPlaylistId;
        // Only a non-empty default playlist id updates LovedTracks; an empty or null id leaves it
        // alone.
        if (!TextUtils.isEmpty(accountInfo.defaultPlaylistId)) {
            // The loved-tracks playlist the login answer named, as LoginManager records it.
            LovedTracks.updateLoved(OfflineCallbacks.getOrCreate(accountInfo.defaultPlaylistId));
        }
        deviceInfo.planLabel = stored.deviceInfo.planLabel;
        deviceInfo.planId = stored.deviceInfo.planId;
        deviceInfo.currency = stored.deviceInfo.currency;
        deviceInfo.displayName = stored.deviceInfo.displayName;
        userProfile.nickname = stored.userProfile.nickname;
        userProfile.isGuest = stored.userProfile.isGuest;
        userProfile.displayName = stored.userProfile.displayName;
        userProfile.region = stored.userProfile.region;
        userProfile.login = stored.userProfile.login;
        userProfile.firstName = stored.userProfile.firstName;
        userProfile.lastName = stored.userProfile.lastName;
        userProfile.birthday = stored.userProfile.birthday;
        userProfile.address = stored.userProfile.address;
        userProfile.zipCode = stored.userProfile.zipCode;
        userProfile.city = stored.userProfile.city;
        licenseInfo.licenseKey = stored.licenseInfo.licenseKey;
        licenseInfo.offerType = stored.licenseInfo.offerType;
        licenseInfo.licenseState = stored.licenseInfo.licenseState;
        licenseInfo.licenseExpiry = stored.licenseInfo.licenseExpiry;
        licenseInfo.licenseOptions = stored.licenseInfo.licenseOptions;
        licenseInfo.licenseCountry = stored.licenseInfo.licenseCountry;
    }

    /**
     * Starts a fresh sign-in: the token is cleared, the first argument goes to credentials.email
     * and the second to credentials.login. Nothing is persisted here.
     */
    public static final void setCredentials(String email, String password2) {
        sessionState.token = "";
        credentials.email = email;
        credentials.login = password2;
    }

    public static void setInitialized(boolean _initialized) {
        initialized = _initialized;
    }

    @NonNull
    public static AudioQualitySettings getAudioPreferences() {
        return audioPreferences;
    }

    @NonNull
    public static LicenseInfo getLicenseInfo() {
        return licenseInfo;
    }

    /**
     * Writes all seven holders through one PreferenceSyncImpl bound to the shared store, then
     * calls clearSynchronized once after the last one; audioPreferences is not written.
     */
    private static final void syncPreferences(boolean doSync) {
        AppPreferences prefs = AppPreferences.getInstance();
        // The flag key gets the text of !doSync, so refreshPreferences and updateFromResponse
        // (false) store "true" and resetAll (true) stores "false". loadSession reads the same key
        // to decide whether to load the token.
        prefs.putString("807b5f36", String.valueOf(!doSync));

        PreferenceSync preferenceSync = new PreferenceSyncImpl(prefs);
        preferenceSync.sync(sessionState);
        preferenceSync.sync(offerInfo);
        preferenceSync.sync(userProfile);
        preferenceSync.sync(credentials);
        preferenceSync.sync(deviceInfo);
        preferenceSync.sync(licenseInfo);
        preferenceSync.sync(accountInfo);
        prefs.clearSynchronized();
    }

    @NonNull
    public static OfferInfo getOfferInfo() {
        return offerInfo;
    }

    @NonNull
    public static BillingInfo getDeviceInfo() {
        return deviceInfo;
    }

    @NonNull
    public static UserInfo getUserInfo() {
        return userProfile;
    }

    @NonNull
    public static AccountInfo getAccountInfo() {
        return accountInfo;
    }

    @NonNull
    public static Credentials getCredentials() {
        return credentials;
    }

    public static String getSessionToken() {
        return sessionState.token;
    }

    /**
     * Restores the session from AppPreferences. When the flag is set and the stored token is
     * non-empty, it subscribes to the stored holder state, builds the tracking session from the
     * holders and hands a new session to dataSyncer. Otherwise it blanks the sign-in fields.
     */
    public static final boolean loadSession() {
        DebugLog.debug();
        AppPreferences prefs = AppPreferences.getInstance();
        boolean success = prefs.getBoolean("807b5f36", false);
        DebugLog.debug();
        // When the flag is false or missing, the stored token is not read and the token becomes
        // "", which sends control to the else branch.
        sessionState.token = success ? AppPreferences.getInstance().getString("bc391985", "") : "";

        if (!TextUtils.isEmpty(sessionState.token)) {
            ((PreferenceSync) new PreferenceSyncImpl(prefs)).getSync().subscribe(new Consumer<StoredUserState>() {
                @Override
                public void accept(StoredUserState stored) {
                    applyStoredState(stored);
                }
            });
            // currentSession is set here and then replaced on the next line by createSession,
            // which calls UserLogged.getOrCreate with the same token.
            currentSession = UserStateUtils.createTrackingSession(sessionState.token, deviceInfo.displayName, sessionState.active, licenseInfo.offerType, accountInfo.avatarUrl, userProfile.region, userProfile.displayName, userProfile.gender);
            AppServices.getServiceContainer().dataSyncer.setSession(createSession());
        } else {
            // Only these fields are reset; the offer, licence and account holders keep their
            // values.
            userProfile.displayName = "";
            credentials.email = "";
            userProfile.login = "";
            credentials.personName = new PersonName();
            credentials.login = "";
            credentials.arl = "";
            sessionState.status = 0;
            sessionState.offline = false;
            sessionState.legacyActive = false;
            sessionState.origin = "";
            deviceInfo.currency = "";
        }
        // Returns the flag, not whether a token was found: a true flag with an empty stored token
        // still returns true after the fields are blanked.
        return success;
    }

    /**
     * Loads only when both login and email are exactly ""; a null in either one skips the load.
     */
    public static final void ensureSession() {
        if ("".equals(userProfile.login) && "".equals(credentials.email)) {
            loadSession();
        }
    }

    public static final void refreshPreferences() {
        syncPreferences(false);
    }

    /**
     * Clears only the token and the credentials in memory; the profile and the stored copy stay as
     * they are until the next sync.
     */
    public static final void clearSessionFields() {
        sessionState.token = "";
        credentials.email = "";
        credentials.login = "";
        credentials.arl = "";
    }

    /**
     * Reloads the persisted licence for AppStartup.deviceId and derives sessionState.status from
     * it: 0 unless offer is 1 or 3, and then 2 when expired and 1 otherwise. For example, offer 3
     * that has not expired gives 1, and offer 2 gives 0.
     */
    public static void refreshNetworkStatus() {
        networkStatus = Licence.loadPersisted(DZMidlet.instance, AppStartup.deviceId);
        sessionState.status = 0;
        if (networkStatus.offer == 1 || networkStatus.offer == 3) {
            sessionState.status = networkStatus.expired ? 2 : 1;
        }

    }

    /**
     * Lazy: the first call with no licence set runs refreshNetworkStatus, which also recomputes
     * sessionState.status.
     */
    @Deprecated
    @NonNull
    public static Licence getNetworkStatus() {
        if (networkStatus == null) {
            refreshNetworkStatus();
        }
        return networkStatus;
    }

    /**
     * Signs out. It resets the stored licence, blanks the holders and persists them, then clears
     * the flags, the UserLogged instance and the cached profiles.
     */
    public static void resetAll() {
        Licence.reset(DZMidlet.instance);

        sessionState.token = "";
        sessionState.status = 0;
        sessionState.offline = false;
        sessionState.legacyActive = false;
        sessionState.origin = "";

        userProfile.displayName = "";
        userProfile.login = "";
        userProfile.region = "";
        userProfile.firstName = null;
        userProfile.lastName = null;
        userProfile.birthday = null;
        userProfile.address = null;
        userProfile.zipCode = null;
        userProfile.city = null;

        credentials.email = "";
        credentials.personName = new PersonName();
        credentials.login = "";
        credentials.arl = "";

        accountInfo.accountId = null;
        currentSession = null;

        // The holders are written at this point. Fields reset below it (the offer details,
        // isGuest, offerType, avatarUrl) change only in memory until a later sync.
        syncPreferences(true);

        isActive = false;
        UserLogged.clearInstance();
        isOffline = false;
        isPremium = false;
        userProfile.isGuest = false;
        offerInfo.offerId = null;
        offerInfo.offerName = null;
        offerInfo.offerCode = null;
        offerInfo.eligible = false;
        offerInfo.freeTrial = false;
        offerInfo.trialDays = 0;
        sessionState.origin = "";
        licenseInfo.offerType = -1;
        accountInfo.avatarUrl = "";
        // The user cache: the held UserLogged is dropped above; its profile entries go here.
        UserProfile.clearAll();
    }

    @NonNull
    public static UserLogged createSession() {
        // Replaces currentSession with the UserLogged that UserLogged.getOrCreate returns for the
        // current token, and copies the region and display name into it.
        currentSession = UserLogged.getOrCreate(sessionState.token);
        currentSession.region = userProfile.region;
        currentSession.name = userProfile.displayName;
        return currentSession;
    }

    @Nullable
    public static UserLogged getCurrentSession() {
        return currentSession;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    /**
     * Falls back to email only when login is null; an empty login "" is returned as it is.
     */
    public static String getUserId() {
        return userProfile.login != null ? userProfile.login : credentials.email;
    }

    /**
     * True when the stored licence allows offline use, so the app may start signed in before the
     * server answers.
     */
    public static boolean hasOfflineAccess() {
        return getNetworkStatus().hasFeature(Licence.Feature.OFFLINE);
    }

    public static void setPartnerWarning(boolean warning) {
        partnerWarning = warning;
    }

    public static boolean isInitialized() {
        return initialized;
    }

}
