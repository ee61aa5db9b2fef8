package unnamed;

import android.support.annotation.NonNull;

/**
 * Readies URLs that the app opens or sends (kept apart from Encoder, which must not depend on the
 * session and settings classes).
 */
public final class UrlEncoder {

    private UrlEncoder() {
    }

    /**
     * A URL made ready to open or send: with forceWww an address on the mobile site is moved to the
     * www site; withSession and withLanguage add the session id ("sid") and the user's language
     * ("lang") as query parameters; secure turns an http:// address into https://. A URL that
     * already has a "?" gets the parameters after "&".
     */
    @NonNull
    public static String encodeUrl(@NonNull String url, boolean forceWww, boolean withSession, boolean withLanguage, boolean secure) {
        String result = url;
        if (forceWww) {
            final String mobileUrl = AppSettings.endpoints.getMobileUrl();
            if (mobileUrl != null && result.startsWith(mobileUrl)) {
                result = AppSettings.endpoints.getWwwUrl() + result.substring(mobileUrl.length());
            }
        }
        if (secure && result.startsWith("http://")) {
            result = "https://" + result.substring("http://".length());
        }
        final StringBuilder builder = new StringBuilder(result);
        char separator = result.contains("?") ? '&' : '?';
        if (withSession) {
            builder.append(separator).append("sid=").append(LoginManager.sessionId);
            separator = '&';
        }
        if (withLanguage) {
            builder.append(separator).append("lang=").append(CurrentLanguageHolder.getInstance().language);
        }
        return builder.toString();
    }
}
