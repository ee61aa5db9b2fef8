/*
 * Fixed preprod endpoint set: every address is a static string, and the Facebook URL and launcher
 * format are derived from wwwUrl once, when the class loads. getLauncherUrl is the only getter
 * whose result varies, because it fills in the current language on each call.
 */
package unnamed;

public final class PreprodEnvironment implements ApiEndpoints {
    private static String gatewayUrl = "http://preprod-api.service.example/1.0/gateway.php";
    private static String wwwUrl = "http://preprod.service.example";
    private static String mobileUrl = "http://preprod-m.service.example";
    private static String filesUrl = "http://preprod-files.service.example/img/mobile/custos-preprod/";
    private static String uploadHost = "preprod-upload.service.example";
    private static final String facebookUrl = wwwUrl + "/facebook.php?from_mobile=1&token=";
    /**
     * The %s takes the language code and sits right after the site root.
     */
    private static final String launcherUrlFormat = wwwUrl + "/%s/app/launcher.php";

    @Override
    public final String getName() {
        return "Preprod";
    }

    @Override
    public final String getGatewayUrl() {
        return gatewayUrl;
    }

    @Override
    public final String getWwwUrl() {
        return wwwUrl;
    }

    /**
     * @return The Android launcher URL.
     */
    @Override
    public final String getLauncherUrl() {
        return String.format(launcherUrlFormat, CurrentLanguageHolder.getInstance().language);
    }

    @Override
    public final String getUploadUrl() {
        // A bare host with no scheme, unlike the other getters.
        return uploadHost;
    }

    @Override
    public final String getApiKey() {
        return "CAST_APP_ID_PLACEHOLDER";
    }

    @Override
    public final String getMobileUrl() {
        return mobileUrl;
    }

    @Override
    public final String getFacebookUrl() {
        return facebookUrl;
    }

    @Override
    public final String getFilesUrl() {
        return filesUrl;
    }
}
