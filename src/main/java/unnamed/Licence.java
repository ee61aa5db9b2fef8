/*
 * Holds one process-wide licence built from an encrypted licence string, keeps it in app
 * preferences, and answers permission, validity and quota questions. loadPersisted, createNew and
 * reset each take LOCK, read or reset the stored entries, get a result from parseLicence (or
 * null), and hand it to update on INSTANCE. update copies the time fields and the consumed
 * counter, calls applyParsed and applyFlags to turn boolean permissions into feature and right bit
 * masks, writes the values back, and publishes the instance to the LicenceHolder feed when it
 * differs from a snapshot or its validity flipped. Queries such as hasFeature, hasRight, isValid
 * and getRemainingTime read those fields; applyFlags, hasFeature, hasRight and getLicenceOption
 * synchronize on the instance.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.garlemex.core.data.model.policy.LicenceParser;
import com.garlemex.core.data.model.policy.LicenceParser.DeprecatedLicenceFormatException;
import com.garlemex.core.data.model.policy.LicenceParser.InvalidLicenceFormatException;
import com.garlemex.core.data.model.policy.LicenceParser.LicenceOption;
import com.garlemex.core.data.model.policy.LicenceParser.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player license
 */
public final class Licence {

    /**
     * loadPersisted, createNew and reset all hold this lock while they touch the stored entries
     * and the shared instance, so those changes do not interleave; being public, callers outside
     * the class can synchronize on it too.
     */
    public static final Object LOCK = new Object();
    public static final byte[] KEY_BYTES = {0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    // Preferences keys
    private static final String APP_PREFS_LICENCE = "163bdad5";
    /**
     * Stored time offset, which loadPersisted puts in place of the offset parseLicence just
     * computed.
     */
    private static final String APP_PREFS_LICENCE_OFFSET_RESEED = "ec7aa38c";
    /**
     * Stored consumed counter, restored by loadPersisted and set to 0 by createNew.
     */
    private static final String APP_PREFS_LICENCE_CONSUMED_RESEED = "9b7d931a";
    /**
     * In this class it is only written, to false, by createNew.
     */
    private static final String APP_PREFS_SYNC_PENDING = "be2d2500";
    /**
     * Forced to false by applyParsed whenever the parsed licence lacks the OFFLINE feature.
     */
    private static final String APP_PREFS_ALLOW_OFFLINE = "9aa23808";
    // Creation time not set
    private static final long CREATION_TIME_NOT_SET = -1L;
    /**
     * The single instance that every static entry point mutates and returns; it reads time from a
     * WallClock.
     */
    private static final Licence INSTANCE = new Licence(new WallClock());
    /**
     * Offset used to correct time.
     */
    private long offset;
    /**
     * Activated flags (e.g. OFFLINE, HQ..). This is not the same as the offer flags.
     */
    private int featureFlags;
    /**
     * The active activated rights (DISPLAY, AUDIO...).
     */
    private int rightsFlags;
    /**
     * Local clock time at which update first saw the current creation time; it takes part in
     * equals and hashCode.
     */
    private long startedAt;
    /**
     * The licence token.
     */
    @NonNull
    public String token;
    public boolean expired;
    /**
     * Simultaneous stream limit, default 5; getMaxStreams can report 0 in its place.
     */
    public int maxStreams;
    public boolean ads;
    public boolean hdEnabled;
    /** The licence lets the user subscribe (permission "can_subscribe"); offers show only then. */
    public boolean canSubscribe;
    /** The licence lets the user buy (same permission); the payment paths open only then. */
    public boolean canPurchase;
    /** Radio skips allowed by the licence (permission "radio_skips"). */
    private int radioSkips;
    private int quotaA;
    private int quotaB;
    private int quotaC;
    @NonNull
    private final Clock clock;
    /**
     * Encrypted licence text as received; update writes it back so loadPersisted can parse it
     * again.
     */
    private String rawLicence;
    public int offer;
    /**
     * Creation time in ms, or CREATION_TIME_NOT_SET (-1) before the first update; a change here is
     * what resets startedAt and consumed in update.
     */
    public long creationTime;
    /**
     * End of validity in ms on the licence's own time base; getTotalDuration is validity minus
     * creationTime.
     */
    private long validity;
    /**
     * Time used so far in ms; isValid and getQuotaLeft subtract it.
     */
    private long consumed;
    /**
     * Validity recorded at the last update, kept so a flip in validity triggers publishing even
     * when equals reports no change.
     */
    private boolean valid;
    private LicenceParser.LicenceOption option;

    /**
     * Licence constructor.
     */
    @VisibleForTesting
    private Licence(@NonNull Clock clock) {
        // Defaults describe a state with no licence: no creation time, five streams, ads on, no
        // rights and no quota used.
        this.creationTime = CREATION_TIME_NOT_SET;
        this.expired = false;
        this.maxStreams = 5;
        this.ads = true;
        this.hdEnabled = false;
        this.rightsFlags = 0;
        this.consumed = 0L;
        this.startedAt = 0L;
        this.quotaA = 0;
        this.quotaB = 0;
        this.quotaC = 0;
        this.token = "";
        this.clock = clock;
    }

    /**
     * Copy constructor.
     */
    private Licence(Licence other) {
        // Starts from the same defaults as the main constructor and then overwrites them from
        // other; update uses the copy as a snapshot to compare against.
        this.creationTime = CREATION_TIME_NOT_SET;
        this.expired = false;
        this.maxStreams = 5;
        this.ads = true;
        this.hdEnabled = false;
        this.rightsFlags = 0;
        this.consumed = 0L;
        this.startedAt = 0L;
        this.quotaA = 0;
        this.quotaB = 0;
        this.quotaC = 0;
        this.token = "";
        this.rawLicence = other.rawLicence;
        this.offer = other.offer;
        this.creationTime = other.creationTime;
        this.validity = other.validity;
        this.offset = other.offset;
        this.featureFlags = other.featureFlags;
        this.expired = other.expired;
        this.maxStreams = other.maxStreams;
        this.ads = other.ads;
        this.rightsFlags = other.rightsFlags;
        this.consumed = other.consumed;
        this.startedAt = other.startedAt;
        this.quotaA = other.quotaA;
        this.quotaB = other.quotaB;
        this.quotaC = other.quotaC;
        this.option = other.option;
        this.clock = other.clock;
        this.hdEnabled = other.hdEnabled;
        this.canSubscribe = other.canSubscribe;
        this.canPurchase = other.canPurchase;
        this.radioSkips = other.radioSkips;
    }

    /**
     * Loads a persisted licence.
     *
     * @param context A valid context
     * @return The loaded licence.
     */
    @NonNull
    public static Licence loadPersisted(@NonNull final Context context, String msg) {
        DebugLog.debug();
        long consumed = 0L;

        // The preference reads and the instance update happen under one lock, so createNew or
        // reset cannot run in between.
        synchronized (LOCK) {
            SessionManager2.ensureSession();

            // A missing entry gives null, which is passed on to parseLicence unchanged.
            final String encryptedLicence = AppPreferences.getInstance().getString(
                    APP_PREFS_LICENCE, null);
            final LicenceParser.Result result = parseLicence(encryptedLicence, msg);

            // Only a successful parse restores the saved offset and counter; otherwise update gets
            // null with consumed 0.
            if (result != null) {
                // The saved offset replaces the one just computed from the current time, keeping
                // the skew measured when the licence first arrived; the parsed value is the
                // fallback when nothing was saved.
                long offset = AppPreferences.getInstance().getLong(
                        APP_PREFS_LICENCE_OFFSET_RESEED, result.offset);
                result.offset = offset;
                consumed = AppPreferences.getInstance().getLong(
                        APP_PREFS_LICENCE_CONSUMED_RESEED, 0L);
            }
            INSTANCE.update(context, result, false, consumed);
        }
        INSTANCE.logState("Persisted licence");
        return INSTANCE;
    }

    /**
     * Loads a new licence.
     *
     * @param context A valid context
     * @param data     encrypted
     * @param serial   the serial
     * @return The loaded licence.
     */
    @NonNull
    public static Licence createNew(@NonNull final Context context,
                                    String data, String serial) {

        DebugLog.debug();
        LicenceParser.Result parsedLicence = null;

        // Every stored licence entry is reset before parsing, so nothing from the old licence
        // remains if the new one fails.
        synchronized (LOCK) {
            AppPreferences preferences = AppPreferences.getInstance();
            preferences.putString(APP_PREFS_LICENCE, (String) null);
            preferences.putLong(APP_PREFS_LICENCE_OFFSET_RESEED, 0L);
            preferences.putLong(APP_PREFS_LICENCE_CONSUMED_RESEED, 0L);
            preferences.putBoolean(APP_PREFS_SYNC_PENDING, false);
            preferences.clear();
            parsedLicence = parseLicence(data, serial);
            // consumed is 0 because a new licence starts with an unused quota.
            INSTANCE.update(context, parsedLicence, false, 0L);
        }
        INSTANCE.logState("New licence");
        return INSTANCE;
    }

    /**
     * Returns a Result filled from the decrypted payload, a Result with fixed permissions for the
     * deprecated format, or null for any invalid or unexpected input. It decrypts, parses JSON,
     * checks an MD5 checksum over the licence data, then requires the embedded device serial and
     * user id to match.
     */
    private static LicenceParser.Result parseLicence(String encryptedLicence, String msg) {
        LicenceParser.Result result = new LicenceParser.Result();
        try {
            LicenceParser dataParser = new LicenceParser(encryptedLicence, msg);
            DebugLog.debug();
            String str = dataParser.data;
            String serial = dataParser.serial;
            String dcrypted;
            // Null or empty data is treated as an invalid format, so the method returns null.
            if (str == null) {
                throw new LicenceParser.InvalidLicenceFormatException("null data");
            } else if (str.length() == 0) {
                throw new LicenceParser.InvalidLicenceFormatException("empty data");
            } else {
                String tmpStr;

                new StringBuilder("Decrypting Licence : \n  >").append(str).append("\n  > email: ")
                        .append(SessionManager2.getCredentials().email)
                        .append("\n  > serial: ").append(serial);
                DebugLog.debug();
                // The key is derived from MD5 hex digests of the user id and of the serial, tying
                // the stored licence to that pair.
                SessionKey sessionkey = new SessionKey(Util.deriveEmptyKey(
                        Md5.digestStringHex(SessionManager2.getUserId()),
                        Md5.digestStringHex(serial)));
                dcrypted = sessionkey.decrypt(str);
                DebugLog.debug();
                DebugLog.debug();

                String deviceSerial = dataParser.serial;
                JSONObject jsonobject = new JSONObject(dcrypted);
                JSONObject licenceData = jsonobject.optJSONObject(Util.KEY_LICENCE_DATA);
                String checksum = jsonobject.optString(Util.KEY_CHECKSUM);
                // The checksum is taken over the raw decrypted text, not a re-serialized object:
                // the slice from the licence-data key up to the checksum key, trimmed to run from
                // the first '{' (char 123) to the last '}' (char 125). For a slice such as
                // KEY":{"a":1}, the hashed text is {"a":1}.
                tmpStr = dcrypted.substring(dcrypted.indexOf(Util.KEY_LICENCE_DATA),
                        dcrypted.indexOf(Util.KEY_CHECKSUM));
                String computedChecksum = Md5
                        .digestStringHex(tmpStr.substring(tmpStr.indexOf(123),
                                tmpStr.lastIndexOf(125) + 1));
                if (!checksum.equals(computedChecksum)) {
                    throw new LicenceParser.InvalidLicenceFormatException("checksum error");
                }
                // The device serial inside the payload must equal the serial LicenceParser read.
                if (!licenceData.optString(Util.KEY_DEVICE_SERIAL).equals(deviceSerial)) {
                    throw new LicenceParser.InvalidLicenceFormatException("bad device serial");
                }
                // The payload's user-id field is compared with the session token.
                if (!licenceData.optString(Util.KEY_USER_ID)
                        .equals(SessionManager2.getSessionToken())) {
                    throw new LicenceParser.InvalidLicenceFormatException("bad user id");
                }
                result.rawLicence = dataParser.data;
                result.offer = licenceData.optInt(Util.KEY_OFFER);
                result.creationTime = licenceData.optLong(Util.KEY_CREATION_TIME);
                result.validity = licenceData.optLong(Util.KEY_VALIDITY);
                // Offset is local time minus licence creation time, so licence times can be
                // shifted into local time; created at 1,000 and received at 1,500 gives offset
                // 500.
                result.offset = System.currentTimeMillis() - result.creationTime;
                try {
                    // A missing or malformed OPTIONS object leads to the deprecated-format path
                    // instead of a failure.
                    JSONObject permissionsObj = licenceData.getJSONObject("OPTIONS");
                    new LicenceParser2();
                    DebugLog.debug();
                    LicenceParser2.parsePermissions(result, permissionsObj);
                } catch (JSONException e) {
                    throw new LicenceParser.DeprecatedLicenceFormatException(e.getMessage());
                }
            }
        } catch (LicenceParser.DeprecatedLicenceFormatException e) {
            new StringBuilder("Deprecated licence format : ").append(e.getMessage());
            DebugLog.debug();
            // offer, creation time, validity and offset were filled before OPTIONS was read, so
            // they survive into this fallback. Every offer gets 5 streams, ads and no features,
            // except offers 1 and 3, which get maxStreams 0, no ads and all features, with offline
            // only while not expired.
            result.maxStreams = 5;
            // expired follows whether the session status code is 2.
            result.expired = SessionManager2.getSessionState().status == 2;
            result.mod = false;
            result.offline = false;
            result.hq = false;
            result.chromecast = false;
            result.radio = false;
            result.preview = false;
            result.ads = true;
            if (result.offer == 1 || result.offer == 3) {
                result.maxStreams = 0;
                result.mod = true;
                result.hq = true;
                result.chromecast = true;
                result.radio = true;
                result.preview = true;
                result.ads = false;
                if (!result.expired) {
                    result.offline = true;
                }
            }
        } catch (LicenceParser.InvalidLicenceFormatException e) {
            new StringBuilder("Invalid licence format : ").append(e.getMessage());
            DebugLog.error();
            return null;
        } catch (Exception e) {
            new StringBuilder("Unexpected licence error : ").append(e.getMessage());
            DebugLog.error();
            return null;
        }
        return result;
    }

    /**
     * Reset instance state.
     *
     * @param context A valid context
     */
    public static void reset(@NonNull final Context context) {
        DebugLog.debug();

        synchronized (LOCK) {
            // With a null result, update applies an empty Result, which also overwrites the stored
            // licence entries.
            INSTANCE.update(context, null, false, 0L);
        }
    }

    /**
     * Sets the instance according to a parsed licence
     *
     * @param result The parsed licence
     */
    private void applyParsed(LicenceParser.Result result) {
        // Flags are applied first so hasFeature sees the new OFFLINE bit; without it the stored
        // allow-offline preference is set to false.
        applyFlags(result);
        if (!hasFeature(Feature.OFFLINE)) {
            AppPreferences.getInstance().putBoolean(APP_PREFS_ALLOW_OFFLINE, false);
        }
        this.expired = result.expired;
        this.maxStreams = result.maxStreams;
        this.ads = result.ads;
        this.hdEnabled = result.hdEnabled;
        this.canSubscribe = result.canSubscribe;
        this.canPurchase = result.canSubscribe;
        this.radioSkips = result.radioSkips;
        // An existing option is replaced only by a non-null one, so a result without options keeps
        // the previous option.
        if (option != null) {
            if (result.option != null) {
                this.option = result.option;
            }
        } else {
            this.option = result.option;
        }
    }

    /**
     * Log current state.
     *
     * @param msg Custom message
     */
    private void logState(String msg) {
        new StringBuilder("=== ").append(msg).append(" ===");
        DebugLog.debug();
        new StringBuilder(" > Validity: ").append(Util.formatElapsed(getTotalDuration()));
        DebugLog.debug();
        new StringBuilder(" > Validity left: ").append(getRemainingValidity() / 60000L).append(
                "mn");
        DebugLog.debug();
        new StringBuilder(" > Expire in: ").append(getRemainingTime() / 60000L).append("mn");
        DebugLog.debug();
    }

    /**
     * Checks whether {@code value} is a power of two.
     *
     * @param value The int to be tested
     * @return whether value is a power of two
     */
    private static boolean isPowerOfTwo(int value) {
        // value - 1 & value parses as (value - 1) & value and clears the lowest set bit, so it is
        // zero only for powers of two: 8 & 7 is 0, while 6 & 5 is 4.
        if (value != 0 && (value - 1 & value) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the flags according to a parsed licence
     *
     * @param result The parsed licence
     */
    private void applyFlags(LicenceParser.Result result) {
        // Both masks are rebuilt from scratch under the instance monitor, which hasFeature and
        // hasRight also take, so they read either the old mask or the new one.
        synchronized (this) {
            this.token = result.token;
            int flags = 0;

            if (result.mod) {
                flags |= Feature.MOD.flag;
            }
            if (result.hq) {
                flags |= Feature.HQ.flag;
            }
            if (result.chromecast) {
                flags |= Feature.CHROMECAST.flag;
            }
            if (result.offline) {
                flags |= Feature.OFFLINE.flag;
            }
            if (result.radio) {
                flags |= Feature.RADIO.flag;
            }
            if (result.preview) {
                flags |= Feature.PREVIEW.flag;
            }

            this.featureFlags = flags;

            flags = 0;
            if (result.audioRight) {
                flags |= Right.AUDIO.flag;
            }
            if (result.displayRight) {
                flags |= Right.DISPLAY.flag;
            }

            this.rightsFlags = flags;
        }
    }

    private long getRemainingValidity() {
        // Remaining validity in ms: the end of validity shifted into local time by offset, minus
        // now; validity 10,000, offset 500 and now 9,000 give 1,500.
        return (this.validity + this.offset) - this.clock.currentMillis();
    }

    /**
     * Gets the quota left.
     *
     * @return The quota left in ms
     */
    private long getQuotaLeft() {
        // Quota is 80% of the total duration minus the time consumed; with a duration of 1,000,000
        // ms and 700,000 consumed, 100,000 remains, and more than 800,000 consumed makes it
        // negative.
        return ((80L * getTotalDuration()) / 100L) - this.consumed;
    }

    /**
     * Gets the {@link LicenceParser.LicenceOption}.
     *
     * @return The licence option
     */
    /** How many radio tracks may be skipped. */
    public final int getRadioSkipLimit() {
        return radioSkips;
    }

    public final LicenceParser.LicenceOption getLicenceOption() {
        LicenceParser.LicenceOption licenceOption;
        // Read under the same monitor that applyFlags uses.
        synchronized (this) {
            licenceOption = this.option;
        }
        return licenceOption;
    }

    /**
     * Updates this Licence instance according to a parsed licence.
     *
     * @param context A valid context
     * @param result  The parsed licence
     * @param refresh Whether to only apply the parsed flags, without touching time related values
     * @param consumed Usage counter restored value
     */
    @VisibleForTesting
    public final void update(@NonNull Context context, @Nullable LicenceParser.Result result,
                             boolean refresh, long consumed) {
        // Snapshot taken before any change and compared afterwards to decide whether to publish.
        Licence previous = new Licence(this);
        // A refresh only re-applies permissions; time fields, consumed and preferences stay as
        // they are.
        if (refresh) {
            applyParsed(result);
        } else {
            if (result == null) {
                result = new LicenceParser.Result();
            }
            // A different creation time means another licence, so the start time becomes now and
            // the passed consumed value is dropped; reloading the same persisted licence keeps its
            // counter.
            if (result.creationTime != this.creationTime) {
                this.startedAt = clock.currentMillis();
                consumed = 0L;
            }
            // Covers a matching creation time when no start time had been recorded yet.
            if (this.startedAt == 0L) {
                this.startedAt = clock.currentMillis();
            }
            this.rawLicence = result.rawLicence;
            this.offer = result.offer;
            this.creationTime = result.creationTime;
            this.validity = result.validity;
            this.offset = result.offset;
            this.consumed = consumed;
            applyParsed(result);
            DebugLog.debug();
            // These are the entries loadPersisted reads back; after reset they hold the empty
            // Result's values.
            AppPreferences.getInstance().putString(APP_PREFS_LICENCE, this.rawLicence);
            AppPreferences.getInstance().putLong(APP_PREFS_LICENCE_OFFSET_RESEED, this.offset);
            AppPreferences.getInstance().putLong(APP_PREFS_LICENCE_CONSUMED_RESEED, this.consumed);
            AppPreferences.getInstance().clear();

        }
        // equals evaluates isValid on both objects at the same moment, so a lapse caused only by
        // time passing looks like no change; the stored valid flag catches that case.
        boolean is_valid = isValid();
        if (!Licence.this.equals(previous) || is_valid != valid) {
            valid = is_valid;
            // Publishes this same instance to the application's LicenceHolder feed.
            BaseApplication.getApplicationComponent(context).getLicenceHolder().licence.set(this);
        }
    }

    /**
     * Checks whether the current tier allow to display
     * or if the session right flag and/or the config right flags are set.
     *
     * @param rights Flag values
     * @return true if allowed, false otherwise
     */
    public final boolean hasRight(Right rights) {
        boolean flag = false;

        synchronized (this) {
            boolean canUserDisplayDataSavedMode =
                    UserStateUtils.canDisplay(SessionManager2.createSession(),
                            SessionManager2.getAccountInfo().profile);
            long flagder = rights.flag;

            // The right is granted only when UserStateUtils.canDisplay is false for the current
            // session and profile, and then either all of the right's bits are set or app feature
            // flag 16 is on.
            if (!canUserDisplayDataSavedMode && ((rightsFlags & flagder) == flagder
                    || AppSettings.hasFeatureFlag(16L))) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * The restriction policy of this licence: RESTRICTED while it grants no on-demand playback
     * (MOD), NONE once it does.
     */
    @NonNull
    public final LicenceParser.Policy getPolicy() {
        return new LicenceParser.Policy(hasFeature(Feature.MOD)
                ? LicenceParser.Policy.Type.NONE : LicenceParser.Policy.Type.RESTRICTED);
    }

    public final boolean hasFeature(Feature arg1) {
        synchronized (this) {
            boolean flag;
            long flagder = arg1.flag;
            // All bits of the feature's flag must be set; the enum constructor makes each flag a
            // single bit.
            if ((featureFlags & flagder) == flagder) {
                flag = true;
            } else {
                flag = false;
            }
            return flag;
        }
    }

    /**
     * Checks whether streaming is enabled.
     *
     * @return true if enabled, false otherwise
     */
    public final boolean canStream() {
        // Zero, including the forced zero from getMaxStreams, means no streaming.
        return getMaxStreams() > 0;
    }

    /**
     * Gets the number of simultaneous streams allowed.
     *
     * @return 0 if streaming is blocked, otherwise the number of streams.
     */
    public final int getMaxStreams() {
        // Bit 1 of the freemium hijack settings overrides the licence and reports 0 streams.
        return (AppSettings.getFreemiumHijacks()
                & 1L) == 1L
                ? 0 : this.maxStreams;
    }

    /**
     * Checks whether the current licence is valid.
     * <p/>
     * Tests include creation time, expiration
     *
     * @return true if valid, false otherwise
     */
    public final boolean isValid() {
        long currentTime = clock.currentMillis();
        long quotaLeft = getQuotaLeft();
        boolean hasTimeLeft = true;

        // The licence is invalid when validity has run out, when local time is before creation
        // time plus offset plus consumed, or when quota is negative; with creation 1,000, offset
        // 500 and consumed 200, now must be at least 1,700.
        if (getRemainingValidity() <= 0L
                || currentTime < creationTime + offset + consumed || quotaLeft < 0L) {
            hasTimeLeft = false;
        }
        DebugLog.debug();
        return hasTimeLeft;
    }

    /**
     * Gets the total validity duration.
     *
     * @return The duration in ms.
     */
    public final long getTotalDuration() {
        // Duration in ms from creation to the end of validity; it also sizes the quota in
        // getQuotaLeft.
        return this.validity - this.creationTime;
    }

    @Override
    public final boolean equals(Object other) {
        boolean flag = true;

        // Compares current validity and the licence and permission fields, but not offset,
        // consumed, token, rawLicence, canSubscribe, canPurchase or radioSkips, so a change only
        // in those does not by itself make update publish.
        if (this != other) {
            if (other == null || this.getClass() != other.getClass()) {
                flag = false;
            } else {
                Licence licence = (Licence) other;
                flag = false;

                // isValid depends on the clock, so two instances can stop being equal as time
                // passes.
                if (this.isValid() == licence.isValid()) {
                    if (this.offer == licence.offer) {
                        if (this.creationTime == licence.creationTime) {
                            if (this.validity == licence.validity) {
                                if (this.featureFlags == licence.featureFlags) {
                                    if (this.expired == licence.expired) {
                                        if (this.maxStreams == licence.maxStreams) {
                                            if (this.ads == licence.ads) {
                                                if (this.rightsFlags == licence.rightsFlags) {
                                                    if (this.startedAt == licence.startedAt) {
                                                        if (this.quotaA == licence.quotaA) {
                                                            if (this.quotaB == licence.quotaB) {
                                                                if (this.quotaC == licence.quotaC) {
                                                                    if (this.hdEnabled
                                                                            == licence.hdEnabled) {
                                                                        // option is compared with its own equals; two null
                                                                        // options count as equal.
                                                                        if (this.option != null) {
                                                                            flag = this.option
                                                                                    .equals(
                                                                                            licence
                                                                                                    .option);
                                                                        } else if (licence.option
                                                                                == null) {
                                                                            flag = true;
                                                                        } else {
                                                                            flag = false;
                                                                        }
                                                                    } else {
                                                                        flag = false;
                                                                    }
                                                                } else {
                                                                    flag = false;
                                                                }
                                                            } else {
                                                                flag = false;
                                                            }
                                                        } else {
                                                            flag = false;
                                                        }
                                                    } else {
                                                        flag = false;
                                                    }
                                                } else {
                                                    flag = false;
                                                }
                                            } else {
                                                flag = false;
                                            }
                                        } else {
                                            flag = false;
                                        }
                                    } else {
                                        flag = false;
                                    }
                                } else {
                                    flag = false;
                                }
                            } else {
                                flag = false;
                            }
                        } else {
                            flag = false;
                        }
                    } else {
                        flag = false;
                    }
                }
            }

        }

        return flag;
    }

    /**
     * Gets the remaining time before the licence expires.
     *
     * @return The remaining time in ms
     */
    public final long getRemainingTime() {
        // Whichever runs out first, the usage quota or the validity window.
        return Math.min(getQuotaLeft(), getRemainingValidity());
    }

    @Override
    public final int hashCode() {
        // Mixes the same fields equals compares, each step multiplying by 31; longs fold their
        // high half into the low one with xor, and i becomes 1 or 0 from hdEnabled.
        int i = 1;
        int result = this.offer;
        result = result * 31 + (
                isValid() ? 1 : 0);
        result = result * 31 + (int) (this.creationTime ^ this.creationTime >>> 32);
        result = result * 31 + (int) (this.validity ^ this.validity >>> 32);
        result = result * 31 + this.featureFlags;
        result = result * 31 + (
                this.expired ? 1 : 0);
        result = result * 31 + this.maxStreams;
        result = result * 31 + (
                this.ads ? 1 : 0);
        result = result * 31 + this.rightsFlags;
        result = result * 31 + (int) (this.startedAt ^ this.startedAt >>> 32);
        result = result * 31 + this.quotaA;
        result = result * 31 + this.quotaB;
        result = result * 31 + this.quotaC;
        result = result * 31 + (this.option != null ? this.option.hashCode() : 0);
        if (!this.hdEnabled) {
            i = 0;
        }
        return result * 31 + i;
    }

    /**
     * The enum Feature.
     */
    public enum Feature {
        /**
         * Each value is one bit of featureFlags; a value that is not a power of two throws in the
         * constructor and fails class initialization.
         */
        MOD(1), OFFLINE(2), @Deprecated
        HQ(4), CHROMECAST(8), RADIO(16), PREVIEW(32);

        private int flag;

        Feature(int value) {
            if (!isPowerOfTwo(value)) {
                throw new IllegalArgumentException("Invalid flag value " + value);
            }
            this.flag = value;
        }
    }

    /**
     * Each value is one bit of rightsFlags, checked the same way as in Feature.
     */
    public enum Right {
        DISPLAY(1), AUDIO(2);

        private int flag;

        Right(int value) {
            if (isPowerOfTwo(value)) {
                this.flag = value;
                return;
            } else {
                throw new IllegalArgumentException("Invalid flag value " + value);
            }
        }
    }


}
