/*
 * Builds the developer endpoint set from one argument. It is either a developer name filled into
 * each dev host pattern, or a full gateway URL whose scheme and authority become the base of every
 * other address. All addresses are fixed at construction, except the launcher URL, which is
 * rebuilt on each call with the current language.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

public final class DevEnvironment implements ApiEndpoints {
    private static String GATEWAY_URL_FORMAT = "http://%s-api.dev.example/1.0/gateway.php";
    private static String FILES_URL_FORMAT = "http://%s-files.dev.example/img/mobile/custos/";
    private static String UPLOAD_HOST_FORMAT = "%s-upload.dev.example";

    private String host;
    private String gatewayUrl;
    private String wwwUrl, filesUrl, facebookUrl, mobileUrl, uploadUrl;

    /**
     * Example: "qa1" gives a gateway host beginning qa1-api, a www host beginning qa1-www, and an
     * upload value of qa1-upload followed by the domain, with no scheme.
     */
    public DevEnvironment(@NonNull String dev) {
        host = dev;
        // A full URL (e.g. http://127.0.0.1:8080/1.0/gateway.php) is the gateway itself; the
        // other addresses are taken from its scheme, host and port.
        if (dev.startsWith("http://") || dev.startsWith("https://")) {
            Uri uri = Uri.parse(dev);
            // getEncodedAuthority keeps host and port, so a gateway on port 8080 gives www, mobile
            // and files addresses on that same port; the gateway's path and query are dropped.
            String origin = uri.getScheme() + "://" + uri.getEncodedAuthority();
            gatewayUrl = dev;
            wwwUrl = origin;
            filesUrl = origin + "/img/mobile/custos/";
            facebookUrl = wwwUrl + "/facebook.php?from_mobile=1&token=";
            mobileUrl = origin;
            // Host and port only, with no scheme, matching the pattern form below.
            uploadUrl = uri.getEncodedAuthority();
            return;
        }
        gatewayUrl = StringUtils.format(GATEWAY_URL_FORMAT, new Object[]{dev});
        wwwUrl = StringUtils.format("http://%s-www.dev.example", new Object[]{dev});
        filesUrl = StringUtils.format(FILES_URL_FORMAT, new Object[]{dev});
        facebookUrl = wwwUrl + "/facebook.php?from_mobile=1&token=";
        mobileUrl = StringUtils.format("http://%s-m.dev.example", new Object[]{dev});
        uploadUrl = StringUtils.format(UPLOAD_HOST_FORMAT, new Object[]{dev});
    }

    @Override
    public final String getName() {
        // Shows the raw argument, URL or name, after the Dev prefix.
        return "Dev: " + host;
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
        return String.format("%s/%s/app/launcher.php", wwwUrl, CurrentLanguageHolder.getInstance().language);
    }

    @Override
    public final String getUploadUrl() {
        return uploadUrl;
    }

    @Override
    public final String getApiKey() {
        return "DEV_CAST_APP_ID_PLACEHOLDER";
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
