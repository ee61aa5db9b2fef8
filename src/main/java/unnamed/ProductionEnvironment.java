/*
 * Fixed production endpoints; the www, launcher and Facebook addresses share one site root, and
 * the launcher address is built on each call with the current language.
 */
package unnamed;

public final class ProductionEnvironment implements ApiEndpoints {
    private static String gatewayUrl = "https://api.service.example/1.0/gateway.php";
    private static String mobileUrl = "https://m.service.example";
    private static String filesUrl = "https://user.files.dev.example/img/mobile/custos/";
    private static String uploadHost = "upload.service.example";

    @Override
    public final String getName() {
        return "Production";
    }

    @Override
    public final String getGatewayUrl() {
        return gatewayUrl;
    }

    @Override
    public final String getWwwUrl() {
        return "https://www.service.example";
    }

    @Override
    public final String getLauncherUrl() {
        // The language is read on every call, so a language change shows up without a new
        // instance.
        return String.format("https://www.service.example/%s/app/launcher.php", CurrentLanguageHolder.getInstance().language);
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
        return getWwwUrl() + "/facebook.php?from_mobile=1&token=";
    }

    @Override
    public final String getFilesUrl() {
        return filesUrl;
    }
}
