package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Reads the unique track keys that IdGenerator builds ("<source type>:<id>") and turns them into
 * the ids the server knows.
 */
public final class Encoder {

    /** Work bytes of the key setup (AppStartup.buildSeed); no key: all 0 until startup writes them. */
    public static final byte[] table = new byte[8];

    /**
     * The version of the app that the store offers, in the dotted form VersionUtils compares; null
     * while it is not known (nothing in this tree fetches it yet).
     */
    @Nullable
    public static volatile String storeVersion;

    private Encoder() {
    }

    /**
     * The auth token of the mobile_auth answer ("results" -> "TOKEN"), or null when the answer has
     * none. The key is the app's auth key (empty here: no key is held in the code), and nothing is
     * decoded with it.
     */
    @Nullable
    public static String parseToken(@Nullable org.json.JSONObject answer, @NonNull String authKey) {
        if (answer == null) {
            return null;
        }
        org.json.JSONObject results = answer.optJSONObject("results");
        if (results == null) {
            return null;
        }
        String token = results.optString("TOKEN", null);
        return token == null || token.isEmpty() ? null : token;
    }

    /**
     * The source type part of a unique key ("1" for "1:42"); a key without a type is taken as a
     * catalogue track ("0").
     */
    @NonNull
    public static String getTypeOf(@NonNull final String uniqueId) {
        final int separator = uniqueId.indexOf(':');
        return separator < 0 ? "0" : uniqueId.substring(0, separator);
    }

    /**
     * The id part of a unique key ("42" for "1:42").
     */
    @NonNull
    public static String getIdOf(@NonNull final String uniqueId) {
        return uniqueId.substring(uniqueId.indexOf(':') + 1);
    }

    /** The store's version of the app, or null when not known. */
    @Nullable
    public static String getStoreVersion() {
        return storeVersion;
    }

    /**
     * The id the server knows for a unique key: uploaded tracks (type "1") have negative ids, so
     * "1:42" gives "-42" and "0:42" gives "42".
     */
    @NonNull
    public static String encode(@NonNull final String uniqueId) {
        final String id = getIdOf(uniqueId);
        return "1".equals(getTypeOf(uniqueId)) && !id.startsWith("-") ? "-" + id : id;
    }
}
