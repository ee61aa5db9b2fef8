/*
 * Holds login credentials and shared authentication state, which requests read through the
 * MediaInfo2 getters. The static fields (client key, partner id, cipher, token, session, config
 * and the sign-up/sign-in option lists) are shared by every instance, while login, gateway,
 * signature and enabled belong to one instance. Each construction replaces the shared cipher, so
 * getNetworkToken on any instance uses the key passed to the newest one. setSession stores the
 * session first and then notifies sessionListeners with it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import deezer.android.app.DZMidlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AuthInfo implements MediaInfo2 {
    /** The phone (MSISDN) login mode of the login forms. */
    public static final String PHONE = "phone";
    private static String salt;
    public static String version;
    private static SessionKey cipher;
    private static JSONObject config;
    private static String token;
    private static StringTriple session;
    @NonNull
    private static List<String> signUpOptions;
    @NonNull
    private static List<String> signInOptions;

    public static final SingleSelection<StringTriple> sessionListeners;

    static {
        version = AppSettings.getClientKey();
        salt = AppSettings.getPartnerId();
        sessionListeners = new SingleSelection<>();
        cipher = null;
        config = new JSONObject();
        token = null;
        session = null;
        signUpOptions = new ArrayList<>();
        signInOptions = new ArrayList<>();
    }

    private String login = null;
    public String gateway;

    @Nullable
    public String signature;
    public boolean enabled;

    private PositionHolder clock;

    public AuthInfo(@NonNull String login, @NonNull String cipher, @NonNull PositionHolder clock) {
        this.gateway = null;
        this.signature = null;
        this.enabled = false;
        this.login = login;
        this.clock = clock;
        AuthInfo.cipher = new SessionKey(cipher);
    }

    public static void setSession(StringTriple session) {
        AuthInfo.session = session;
        AuthInfo.sessionListeners.select(AuthInfo.session);
    }

    public static void setToken(String token) {
        AuthInfo.token = token;
    }

    public static void setSignOptions(@NonNull List<String> signUpOptions, @NonNull List<String> signInOptions) {
        // The lists are cleared and refilled in place, so lists already returned by the getters
        // see the new contents; callers must pass other lists, because passing those same lists
        // would empty them before the copy.
        AuthInfo.signUpOptions.clear();
        AuthInfo.signInOptions.clear();
        AuthInfo.signUpOptions.addAll(signUpOptions);
        AuthInfo.signInOptions.addAll(signInOptions);
    }

    public static void setConfig(JSONObject config) {
        AuthInfo.config = config;
    }

    public static String getToken() {
        return token;
    }

    @NonNull
    public static List<String> getSignUpOptions() {
        return signUpOptions;
    }

    @NonNull
    public static List<String> getSignInOptions() {
        return signInOptions;
    }

    public static JSONObject getConfig() {
        return config;
    }

    @Override
    public final String getNetworkToken() {
        int mcc;
        int mnc;
        long timestamp = 0;
        CarrierInfo settings = BaseApplication.getSettings(DZMidlet.instance);
        mcc = settings.getMcc();
        mnc = settings.getMnc();
        timestamp = clock.getPosition();
        // Integer division drops the remainder, e.g. a position of 5500 becomes 5.
        timestamp /= 1000L;
        // The plain text is mcc+++mnc+++time, e.g. 208+++1+++5; it is hex-encoded, encrypted with
        // the shared cipher, and the result is hex-encoded again.
        String data = (new StringBuilder())
                .append(mcc)
                .append("+++")
                .append(mnc)
                .append("+++").append(timestamp)
                .toString();
        data = Util.stringToHex(data);
        data = Util.stringToHex(cipher.encrypt(data));
        return data;
    }

    @Override
    @Deprecated
    public final long getLegacySize() {
        // Returns the raw clock position, without the division by 1000 that getNetworkToken
        // applies.
        return clock.getPosition();
    }

    @Override
    public final String getFormat() {
        // The login comes out as the api_key query value in AuthenticatedApiRequest.getUrl.
        return login;
    }

    @Override
    public final String getChecksum() {
        // The gateway comes out as the sid query value in AuthenticatedApiRequest.getUrl, and it
        // stays null until set.
        return gateway;
    }

    @Override
    public final String getSourceUrl() {
        // The client key read in the static block serves as the start of the URL built in
        // AuthenticatedApiRequest.getUrl.
        return version;
    }

    @Override
    public final String getCacheKey() {
        return salt;
    }

    @NonNull
    @Override
    public final String getTitle() {
        // A null signature maps to an empty string to keep the NonNull contract.
        if (signature == null) {
            return "";
        }
        return signature;
    }

    @Override
    public final StringTriple getQuality() {
        return session;
    }
}
