package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The partner customisation of the display ("custo"): the custo and its conditions as the server
 * sends them with the user data, and the partner's logos. It is kept in the preferences, so
 * startup {@link #load()}s it back before the first login answer; logout {@link #reset()}s it.
 */
public final class DisplayConfig {

    private static final String KEY_CUSTO = "display_custo";
    private static final String KEY_CONDITIONS = "display_custo_conditions";
    private static final String KEY_LOGO_WHITE = "display_logo_white";
    private static final String KEY_LOGO_BLACK = "display_logo_black";
    /** Conditions key listing the payment origins (PaymentOrigin values) the app handles itself. */
    private static final String KEY_IN_APP_ORIGINS = "IN_APP_ORIGINS";

    @Nullable
    private static JSONObject custo;
    @Nullable
    private static JSONObject conditions;
    @Nullable
    private static String logoWhite;
    @Nullable
    private static String logoBlack;
    @Nullable
    private static Context context;

    private DisplayConfig() {
    }

    /** Called once the screen resolution is known. */
    public static synchronized void init(@NonNull Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Reads the stored custo and logos back. */
    public static synchronized void load() {
        AppPreferences preferences = AppPreferences.getInstance();
        custo = parse(preferences.getString(KEY_CUSTO, null));
        conditions = parse(preferences.getString(KEY_CONDITIONS, null));
        logoWhite = preferences.getString(KEY_LOGO_WHITE, null);
        logoBlack = preferences.getString(KEY_LOGO_BLACK, null);
    }

    @Nullable
    private static JSONObject parse(@Nullable String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Keeps the custo and its conditions from the user data, and stores them. */
    public static synchronized void applyCustoConfig(@Nullable JSONObject custoJson, @Nullable JSONObject custoConditions) {
        custo = custoJson;
        conditions = custoConditions;
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.putString(KEY_CUSTO, custoJson != null ? custoJson.toString() : null);
        preferences.putString(KEY_CONDITIONS, custoConditions != null ? custoConditions.toString() : null);
        preferences.clear();
    }

    /** Whether a non-empty custo is in force. */
    public static synchronized boolean isCustoLoaded() {
        return custo != null && custo.length() > 0;
    }

    /** Whether an answer of the custo version request carries a custo. */
    public static boolean isCustoEnabled(@Nullable JSONObject response) {
        return response != null && response.optJSONObject("results") != null;
    }

    /** Forgets the custo and its conditions (logos stay). */
    public static synchronized void clearCusto() {
        custo = null;
        conditions = null;
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.remove(KEY_CUSTO);
        preferences.remove(KEY_CONDITIONS);
        preferences.clear();
    }

    /** Keeps the partner's logos (for dark and for light backgrounds), and stores them. */
    public static synchronized void setLogos(@Nullable String white, @Nullable String black) {
        logoWhite = white;
        logoBlack = black;
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.putString(KEY_LOGO_WHITE, white);
        preferences.putString(KEY_LOGO_BLACK, black);
        preferences.clear();
    }

    /** The partner badge shown on the light profile header: the logo for light backgrounds. */
    @Nullable
    public static synchronized String getBadgeUrl() {
        return logoBlack;
    }

    /**
     * Whether the app itself handles payments from the origin: only origins the partner's custo
     * conditions list. The others go to the payment web page.
     */
    public static synchronized boolean isHandledInApp(@NonNull PaymentOrigin origin) {
        JSONArray origins = conditions != null ? conditions.optJSONArray(KEY_IN_APP_ORIGINS) : null;
        if (origins == null) {
            return false;
        }
        for (int i = 0; i < origins.length(); i++) {
            if (origin.getValue().equals(origins.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** Forgets the display config in memory (what is stored stays for the next start). */
    public static synchronized void clear() {
        custo = null;
        conditions = null;
        logoWhite = null;
        logoBlack = null;
    }

    /** Forgets the display config and erases what is stored (logout). */
    public static synchronized void reset() {
        clear();
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.remove(KEY_CUSTO);
        preferences.remove(KEY_CONDITIONS);
        preferences.remove(KEY_LOGO_WHITE);
        preferences.remove(KEY_LOGO_BLACK);
        preferences.clear();
    }
}
