/*
 * Serializes state objects to JSON with one shared Jackson mapper and puts each into the
 * preferences under a key built from its class's simple name, on the calling thread. getSync reads
 * seven state types back on the io scheduler into one StoredUserState, and keeps that object's own
 * value for any type that is missing or unreadable. A SessionState also stores its token under a
 * second key.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps each state object as JSON under "session_" + its class name in the given preferences.
 */
public final class PreferenceSyncImpl implements PreferenceSync {
    /**
     * Only public fields are written and read, while getters, setters and other accessors are
     * ignored; JSON properties with no matching field are skipped instead of failing the read.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.PUBLIC_ONLY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    @NonNull
    private final AppPreferences preferences;

    public PreferenceSyncImpl(@NonNull AppPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * E.g. SessionState gives "session_SessionState"; the package is not part of the key.
     */
    private static String keyOf(Class<?> type) {
        return "session_" + type.getSimpleName();
    }

    @Override
    public final void sync(@NonNull Object state) {
        try {
            preferences.putString(keyOf(state.getClass()), MAPPER.writeValueAsString(state));
            if (state instanceof SessionState) {
                // SessionManager2.loadSession reads the token under this key first.
                preferences.putString("bc391985", ((SessionState) state).token);
            }
        } catch (IOException e) {
            // A state that can't be serialized is logged, and nothing is put for it.
            DebugLog.logException(e);
        }
    }

    @NonNull
    @Override
    public final Single<StoredUserState> getSync() {
        return Single.fromCallable(new Callable<StoredUserState>() {
            @Override
            public StoredUserState call() {
                // Each field starts with the value the new StoredUserState gives it, and read
                // hands that value back when nothing usable is stored.
                StoredUserState stored = new StoredUserState();
                stored.sessionState = read(SessionState.class, stored.sessionState);
                stored.offerInfo = read(OfferInfo.class, stored.offerInfo);
                stored.credentials = read(Credentials.class, stored.credentials);
                stored.accountInfo = read(AccountInfo.class, stored.accountInfo);
                stored.deviceInfo = read(BillingInfo.class, stored.deviceInfo);
                stored.userProfile = read(UserInfo.class, stored.userProfile);
                stored.licenseInfo = read(LicenseInfo.class, stored.licenseInfo);
                return stored;
            }
        }).subscribeOn(Schedulers.io());
    }

    /** The saved object, or the given default when none was saved or it can't be read. */
    private <T> T read(Class<T> type, T fallback) {
        String json = preferences.getString(keyOf(type), null);
        if (json == null) {
            return fallback;
        }
        try {
            // A parse failure throws an IOException subclass and is handled by the catch below.
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            DebugLog.logException(e);
            return fallback;
        }
    }
}
