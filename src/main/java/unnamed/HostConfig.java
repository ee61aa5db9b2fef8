/*
 * Holds the content hosts the app talks to: built-in defaults that the constructor replaces from
 * the server's hosts JSON, giving each base URL a trailing slash. The constructor also stores the
 * API host in AuthInfo, setting authInfo.enabled when it changed, hands an operator registration
 * entry to the item repository and passes the sign-up and sign-in option keys to AuthInfo.
 * getStreamUrl picks, by a track's source type, either the track's fallback URL or an encrypted
 * stream token from buildStreamUrl, which uses the static SessionKey that each constructor
 * replaces.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HostConfig {
    /**
     * Static, so every instance encrypts with the key made by the most recent constructor call.
     */
    private static SessionKey configCache = null;
    public String custoUrl = "http://cdn-content.media.example/mobile/custos/";
    private String filesUrl = "http://cdn-files.media.example/";
    private String imagesUrl = "http://cdn-images.media.example/images/";
    private String liveUrl = "http://live-test.media.example/";
    public String messagingHost = "messaging.media.example";
    /**
     * A stream URL is this prefix, the media key's first character, streamPathSuffix, then the
     * token.
     */
    private String streamHost = "http://proxy-";
    private String streamPathSuffix = ".media.example/mobile/1/";
    /**
     * Always liveUrl plus "ws/", set through updateWebSocketUrl.
     */
    public String wsUrl;

    /**
     * Returns null for a null or empty key; otherwise the path is "stream/<key>-1.mp3", e.g. key
     * "abc" gives "stream/abc-1.mp3", and the default host name takes the key's first character,
     * 'a'.
     */
    public static String getPreviewUrl(String previewKey) {
        String previewUrl = null;
        if (previewKey != null && previewKey.length() > 0 && AppSettings.previewsServer != null) {
            // The developer setting previews_server, when set, takes the preview host's place.
            previewUrl = String.format("%sstream/%s-%s.mp3", new Object[]{AppSettings.previewsServer, previewKey, "1"});
        } else if (previewKey != null && previewKey.length() > 0) {
            previewUrl = String.format("http://cdn-preview-%s.media.example/stream/%s-%s.mp3", new Object[]{Character.valueOf(previewKey.charAt(0)), previewKey, "1"});
        }
        return previewUrl;
    }

    public HostConfig(JSONObject hostsJson, AuthInfo authInfo) {
        boolean apiChanged = false;
        configCache = new SessionKey(Util.stringKeyT);
        // Without a hosts JSON the defaults stay, only wsUrl is set, and AuthInfo is left
        // untouched.
        if (hostsJson == null) {
            updateWebSocketUrl();
            return;
        }
        String optString = hostsJson.optString("HOST_STREAM_MOB", null);
        // The value must contain the "{0}" placeholder and is split around it, skipping its three
        // characters: "A{0}B" gives streamHost "A" and streamPathSuffix "B". Without the
        // placeholder the defaults stay.
        if (!(optString == null || optString.indexOf("{0}") == -1)) {
            int placeholderIndex = optString.indexOf("{0}");
            this.streamHost = optString.substring(0, placeholderIndex);
            this.streamPathSuffix = optString.substring(placeholderIndex + 3);
        }
        this.filesUrl = hostsJson.optString("HOST_FILES", this.filesUrl);
        if (!this.filesUrl.endsWith("/")) {
            this.filesUrl += "/";
        }
        this.custoUrl = hostsJson.optString("HOST_CUSTOS_MOB", this.custoUrl);
        if (!this.custoUrl.endsWith("/")) {
            this.custoUrl += "/";
        }
        this.liveUrl = hostsJson.optString("HOST_LIVE", this.liveUrl);
        if (!this.liveUrl.endsWith("/")) {
            this.liveUrl += "/";
        }
        // Runs after liveUrl is final, so wsUrl follows the server's live host.
        updateWebSocketUrl();
        this.messagingHost = hostsJson.optString("HOST_MESSAGING", this.messagingHost);
        optString = hostsJson.optString("HOST_API_MOB", AuthInfo.version);
        // enabled becomes true only when the server sends an API host different from the stored
        // one; e.g. stored "x" and sent "x" leave it false, then the sent value becomes
        // AuthInfo.version.
        if (!(optString == null || optString.equals(AuthInfo.version))) {
            apiChanged = true;
        }
        authInfo.enabled = apiChanged;
        AuthInfo.version = optString;
        JSONObject registration = hostsJson.optJSONObject("REGISTRATION");
        if (registration != null) {
            String label = registration.optString("LABEL", null);
            optString = registration.optString("URL", null);
            String image = registration.optString("IMG", null);
            String assoType = registration.optString("ASSO_TYPE", null);
            String operatorId = registration.optString("OPERATOR_ID", null);
            String msisdn = registration.optString("MSISDN", null);
            // An entry needs a label plus either both ASSO_TYPE and OPERATOR_ID or a URL;
            // otherwise nothing reaches the repository.
            if (!(TextUtils.isEmpty(label) || ((TextUtils.isEmpty(assoType) || TextUtils.isEmpty(operatorId)) && TextUtils.isEmpty(optString)))) {
                List telcoLogins = new ArrayList();
                TelcoLoginData telcoLoginData = new TelcoLoginData();
                telcoLoginData.password = label;
                telcoLoginData.mode = assoType;
                telcoLoginData.email = optString;
                telcoLoginData.msisdn = operatorId;
                telcoLoginData.login = image;
                // TOKEN is only set when MSISDN is present.
                if (msisdn != null) {
                    telcoLoginData.token = msisdn;
                }
                telcoLogins.add(telcoLoginData);
                AppServices.getServiceContainer().itemRepository.setItems(telcoLogins);
            }
        }
        // The sign-up and sign-in journeys the login forms offer (JourneyConfig.Journey keys),
        // which the login screen takes when it builds its JourneyConfig.
        AuthInfo.setSignOptions(optionKeys(hostsJson.optJSONArray("SIGNUP_OPTIONS")), optionKeys(hostsJson.optJSONArray("SIGNIN_OPTIONS")));
        new StringBuilder("+ stream URL : ").append(this.streamHost).append(" * ").append(this.streamPathSuffix);
        DebugLog.info();
        new StringBuilder("+ files URL : ").append(this.filesUrl);
        DebugLog.info();
        new StringBuilder("+ images URL : ").append(this.imagesUrl);
        DebugLog.info();
        new StringBuilder("+ live URL : ").append(this.liveUrl);
        DebugLog.info();
        new StringBuilder("+ messaging host : ").append(this.messagingHost);
        DebugLog.info();
        new StringBuilder("+ custo URL : ").append(this.custoUrl);
        DebugLog.info();
        new StringBuilder("+ API URL : ").append(AuthInfo.version);
        DebugLog.info();
    }

    /**
     * A missing array yields an empty list; each element is taken as a string.
     */
    private static List<String> optionKeys(@Nullable JSONArray options) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; options != null && i < options.length(); i++) {
            keys.add(options.optString(i));
        }
        return keys;
    }

    /**
     * Joins key, i, version and format with '¤', e.g. "k¤3¤v¤f", adding "¤1" when i2 is 1 and
     * nothing when i2 is 0. The MD5 hex of those ISO-8859-1 bytes goes in front, and the whole is
     * wrapped in '¤', hex-encoded, encrypted with configCache and hex-encoded again.
     */
    private String buildStreamUrl(String mediaKey, String mediaVersion, int i, String mediaFormat, int i2) throws Exception {
        Object suffix;
        StringBuilder append = new StringBuilder(mediaKey).append('¤').append(i).append('¤').append(mediaVersion).append('¤').append(mediaFormat);
        if (i2 == 0) {
            suffix = "";
        } else {
            suffix = new StringBuilder().append('¤').append(i2).toString();
        }
        String stringBuilder = append.append(suffix).toString();
        stringBuilder = Md5.digestHex(stringBuilder.getBytes("ISO-8859-1")) + '¤' + stringBuilder + '¤';
        stringBuilder = Util.stringToHex(configCache.encrypt(Util.stringToHex(stringBuilder)));
        // An empty media key throws here; getStreamUrl catches it and returns null.
        char hostChar = mediaKey.charAt(0);
        return this.streamHost + hostChar + this.streamPathSuffix + stringBuilder;
    }

    private void updateWebSocketUrl() {
        this.wsUrl = this.liveUrl + "ws/";
        AppSettings.isTestMode();
    }

    /** Base url of the image host, ending with '/': the developer setting images_server when it is set. */
    public final String getImagesUrl() {
        return AppSettings.imagesServer != null ? AppSettings.imagesServer : this.imagesUrl;
    }

    /**
     * Source type "3" builds a token with i2 set to 1, except for user tracks, which use their
     * fallback URL; types "0" and "1" build one with i2 set to 0; any other type uses the fallback
     * URL. Any exception yields null.
     */
    @Nullable
    public final String getStreamUrl(PlayableTrack track, int i) {
        try {
            String streamUrl;
            int sourceCode;
            switch (track.getSourceType()) {
                case "0":
                    sourceCode = 1;
                    break;
                case "1":
                    sourceCode = 2;
                    break;
                case "3":
                    sourceCode = 0;
                    break;
                default:
                    sourceCode = -1;
                    break;
            }
            switch (sourceCode) {
                case 0:
                    if (track.isUser()) {
                        streamUrl = track.getFallbackUrl();
                        break;
                    }
                    streamUrl = buildStreamUrl(track.getMediaKey(), track.getMediaVersion(), i, track.getMediaFormat(), 1);
                    break;
                case 1:
                case 2:
                    streamUrl = buildStreamUrl(track.getMediaKey(), track.getMediaVersion(), i, track.getMediaFormat(), 0);
                    break;
                default:
                    streamUrl = track.getFallbackUrl();
                    break;
            }
            return streamUrl;
        } catch (Exception e) {
            getClass().getCanonicalName();
            DebugLog.error();
            return null;
        }
    }
}
