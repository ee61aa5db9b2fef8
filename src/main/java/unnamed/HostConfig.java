package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HostConfig {
    private static SessionKey configCache = null;
    public String custoUrl = "http://cdn-content.media.example/mobile/custos/";
    private String filesUrl = "http://cdn-files.media.example/";
    private String imagesUrl = "http://cdn-images.media.example/images/";
    private String liveUrl = "http://live-test.media.example/";
    public String messagingHost = "messaging.media.example";
    private String streamHost = "http://proxy-";
    private String streamPathSuffix = ".media.example/mobile/1/";
    public String wsUrl;

    public static String getPreviewUrl(String str) {
        String str2 = null;
        if (str != null && str.length() > 0 && AppSettings.previewsServer != null) {
            // The developer setting previews_server, when set, takes the preview host's place.
            str2 = String.format("%sstream/%s-%s.mp3", new Object[]{AppSettings.previewsServer, str, "1"});
        } else if (str != null && str.length() > 0) {
            str2 = String.format("http://cdn-preview-%s.media.example/stream/%s-%s.mp3", new Object[]{Character.valueOf(str.charAt(0)), str, "1"});
        }
        return str2;
    }

    public HostConfig(JSONObject jSONObject, AuthInfo authInfo) {
        boolean z = false;
        configCache = new SessionKey(Util.stringKeyT);
        if (jSONObject == null) {
            updateWebSocketUrl();
            return;
        }
        String optString = jSONObject.optString("HOST_STREAM_MOB", null);
        if (!(optString == null || optString.indexOf("{0}") == -1)) {
            int indexOf = optString.indexOf("{0}");
            this.streamHost = optString.substring(0, indexOf);
            this.streamPathSuffix = optString.substring(indexOf + 3);
        }
        this.filesUrl = jSONObject.optString("HOST_FILES", this.filesUrl);
        if (!this.filesUrl.endsWith("/")) {
            this.filesUrl += "/";
        }
        this.custoUrl = jSONObject.optString("HOST_CUSTOS_MOB", this.custoUrl);
        if (!this.custoUrl.endsWith("/")) {
            this.custoUrl += "/";
        }
        this.liveUrl = jSONObject.optString("HOST_LIVE", this.liveUrl);
        if (!this.liveUrl.endsWith("/")) {
            this.liveUrl += "/";
        }
        updateWebSocketUrl();
        this.messagingHost = jSONObject.optString("HOST_MESSAGING", this.messagingHost);
        optString = jSONObject.optString("HOST_API_MOB", AuthInfo.version);
        if (!(optString == null || optString.equals(AuthInfo.version))) {
            z = true;
        }
        authInfo.enabled = z;
        AuthInfo.version = optString;
        JSONObject optJSONObject = jSONObject.optJSONObject("REGISTRATION");
        if (optJSONObject != null) {
            String optString2 = optJSONObject.optString("LABEL", null);
            optString = optJSONObject.optString("URL", null);
            String optString3 = optJSONObject.optString("IMG", null);
            String optString4 = optJSONObject.optString("ASSO_TYPE", null);
            String optString5 = optJSONObject.optString("OPERATOR_ID", null);
            String optString6 = optJSONObject.optString("MSISDN", null);
            if (!(TextUtils.isEmpty(optString2) || ((TextUtils.isEmpty(optString4) || TextUtils.isEmpty(optString5)) && TextUtils.isEmpty(optString)))) {
                List arrayList = new ArrayList();
                TelcoLoginData telcoLoginData = new TelcoLoginData();
                telcoLoginData.password = optString2;
                telcoLoginData.mode = optString4;
                telcoLoginData.email = optString;
                telcoLoginData.msisdn = optString5;
                telcoLoginData.login = optString3;
                if (optString6 != null) {
                    telcoLoginData.token = optString6;
                }
                arrayList.add(telcoLoginData);
                AppServices.getServiceContainer().itemRepository.setItems(arrayList);
            }
        }
        // The sign-up and sign-in journeys the login forms offer (JourneyConfig.Journey keys),
        // which the login screen takes when it builds its JourneyConfig.
        AuthInfo.setSignOptions(optionKeys(jSONObject.optJSONArray("SIGNUP_OPTIONS")), optionKeys(jSONObject.optJSONArray("SIGNIN_OPTIONS")));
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

    private static List<String> optionKeys(@Nullable JSONArray jSONArray) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; jSONArray != null && i < jSONArray.length(); i++) {
            keys.add(jSONArray.optString(i));
        }
        return keys;
    }

    private String buildStreamUrl(String str, String str2, int i, String str3, int i2) throws Exception {
        Object obj;
        StringBuilder append = new StringBuilder(str).append('¤').append(i).append('¤').append(str2).append('¤').append(str3);
        if (i2 == 0) {
            obj = "";
        } else {
            obj = new StringBuilder().append('¤').append(i2).toString();
        }
        String stringBuilder = append.append(obj).toString();
        stringBuilder = Md5.digestHex(stringBuilder.getBytes("ISO-8859-1")) + '¤' + stringBuilder + '¤';
        stringBuilder = Util.stringToHex(configCache.encrypt(Util.stringToHex(stringBuilder)));
        char charAt = str.charAt(0);
        return this.streamHost + charAt + this.streamPathSuffix + stringBuilder;
    }

    private void updateWebSocketUrl() {
        this.wsUrl = this.liveUrl + "ws/";
        AppSettings.isTestMode();
    }

    /** Base url of the image host, ending with '/': the developer setting images_server when it is set. */
    public final String getImagesUrl() {
        return AppSettings.imagesServer != null ? AppSettings.imagesServer : this.imagesUrl;
    }

    @Nullable
    public final String getStreamUrl(PlayableTrack track4, int i) {
        try {
            String format;
            int i2;
            switch (track4.getSourceType()) {
                case "0":
                    i2 = 1;
                    break;
                case "1":
                    i2 = 2;
                    break;
                case "3":
                    i2 = 0;
                    break;
                default:
                    i2 = -1;
                    break;
            }
            switch (i2) {
                case 0:
                    if (track4.isUser()) {
                        format = track4.getFallbackUrl();
                        break;
                    }
                    format = buildStreamUrl(track4.getMediaKey(), track4.getMediaVersion(), i, track4.getMediaFormat(), 1);
                    break;
                case 1:
                case 2:
                    format = buildStreamUrl(track4.getMediaKey(), track4.getMediaVersion(), i, track4.getMediaFormat(), 0);
                    break;
                default:
                    format = track4.getFallbackUrl();
                    break;
            }
            return format;
        } catch (Exception e) {
            getClass().getCanonicalName();
            DebugLog.error();
            return null;
        }
    }
}
