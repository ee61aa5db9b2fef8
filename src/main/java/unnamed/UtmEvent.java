/*
 * Builds a tracking event from the UTM campaign parameters in a deep link. fromUrl parses the
 * link. If the link has a "referrer" parameter, that value is URL-decoded and the five utm_ values
 * are cut out of it by substring search; otherwise they are read straight from the link's
 * parameters. The capture time is stored with them. buildJson writes "ts", a "dev" block with the
 * app version and provider key, and a "utm" block. Both toJson methods ignore their time argument
 * and return the same string, or null when no parameters were captured.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UtmEvent extends JsonEventLog {

    private UtmParams utm;

    private UtmEvent(final UtmParams utm) {
        this.utm = utm;
    }

    public static UtmEvent fromUrl(final String deepLink) {
        DebugLog.logMessage();

        UtmEvent resultEventLog;
        try {
            final DeepLink deepLinkObject = DeepLink.parse(deepLink);
            // Stays null when the link has neither a referrer nor any parameters, which gives an
            // event that serialises to null.
            UtmParams tmpUtm = null;

            // A referrer parameter takes precedence, and direct utm_ parameters are then ignored.
            final String referrer = (String) deepLinkObject.params.get("referrer");
            if (referrer != null) {
                // A failing decode throws UnsupportedEncodingException, which makes fromUrl return
                // null instead of an event.
                final String decodedReferer = DeepLink.decode(referrer, "UTF-8");
                tmpUtm = new UtmParams(
                        extractUtmParam(decodedReferer, "utm_source"),
                        extractUtmParam(decodedReferer, "utm_campaign"),
                        extractUtmParam(decodedReferer, "utm_medium"),
                        extractUtmParam(decodedReferer, "utm_term"),
                        extractUtmParam(decodedReferer, "utm_content"), System.currentTimeMillis());
            } else if (deepLinkObject.params != null && deepLinkObject.params.size() > 0) {
                tmpUtm = new UtmParams((String) deepLinkObject.params.get("utm_source"), (String) deepLinkObject.params.get("utm_campaign"),
                        (String) deepLinkObject.params.get("utm_medium"), (String) deepLinkObject.params.get("utm_term"),
                        (String) deepLinkObject.params.get("utm_content"), System.currentTimeMillis());
            } else {
                DebugLog.logMissingData();
            }
            // An event is created even when tmpUtm is null, so a non-null result does not
            // guarantee any UTM data.
            resultEventLog = new UtmEvent(tmpUtm);
        } catch (final UnsupportedEncodingException ignored) {
            resultEventLog = null;
            DebugLog.logException();
        }

        new StringBuilder("utm, logUtm : ").append(resultEventLog);
        DebugLog.logMessage();
        return resultEventLog;
    }

    // Reads the value following "key=" up to the next '&'
    private static String extractUtmParam(final String referrerString, final String key) {
        String value = null;

        // Uses the first occurrence of the key anywhere in the string. For "a=1&utm_source=x&b",
        // start is 4, end is 16 and the begin index is 4+10+1=15, giving "x".
        if (referrerString.contains(key)) {
            final int start = referrerString.indexOf(key);
            final int end = referrerString.indexOf("&", start);
            if (end != -1) {
                // Math.min keeps the begin index from passing end, so a key directly followed by
                // '&' yields "", e.g. "utm_term&x" gives substring(8,8).
                value = referrerString.substring(Math.min(start + key.length() + 1, end), end);
            } else {
                value = referrerString.substring(Math.min(start + key.length() + 1, referrerString.length()),
                        referrerString.length());
            }
        }

        new StringBuilder("utm, getUtmParamForKey, key  ").append(key).append(" = ").append(value);
        DebugLog.logDetail();
        return value;
    }

    private String buildJsonString() {
        final JSONObject logJson = buildJson();
        return logJson != null ? logJson.toString() : null;
    }

    private JSONObject buildJson() {
        final JSONObject statJson = new JSONObject();
        try {
            // Without UTM data this returns null, so both toJson methods return null.
            if (this.utm == null) {
                DebugLog.logMissingData();
                return null;
            }

            // The timestamp is the capture time from fromUrl, not the time passed to toJson, and
            // it is written as a string of whole seconds.
            statJson.put("ts", String.valueOf(utm.timestamp / 1000));

            final JSONObject cubDevJson = new JSONObject();
            cubDevJson.put("v", SystemInfo.versionName);
            cubDevJson.put("t", AppSettings.getProviderKey());
            statJson.put("dev", cubDevJson);

            final JSONObject cubUtmJson = new JSONObject();
            // A null UTM value leaves its key out, since org.json put with null removes the key.
            cubUtmJson.put("utm_source", utm.source);
            cubUtmJson.put("utm_campaign", utm.campaign);
            cubUtmJson.put("utm_medium", utm.medium);
            cubUtmJson.put("utm_term", utm.term);
            cubUtmJson.put("utm_content", utm.content);

            statJson.put("utm", cubUtmJson);

            new StringBuilder("utm, buildParamJson : ").append(statJson);
            DebugLog.logMessage();
        } catch (final JSONException e) {
            DebugLog.logError();
            return null;
        }

        return statJson;
    }

    @NonNull
    public final String getName() {
        return "trackingv2";
    }

    @Nullable
    @Override
    public final String toJsonPlain(final long time) {
        return buildJsonString();
    }

    @Nullable
    @Override
    public final String toJsonTimed(final long time) {
        return buildJsonString();
    }

}
