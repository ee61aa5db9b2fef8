/*
 * Request for the application_authChromecast method. It adds no parameters of its own and returns
 * an empty key.
 */
package unnamed;

import android.support.annotation.NonNull;

public class ChromecastAuthRequest extends SpongeRequest {

    public static final String TAG = ChromecastAuthRequest.class.getSimpleName();

    public ChromecastAuthRequest(MediaInfo2 mediaInfos) {
        super(mediaInfos);
    }

    @Override
    public final String getMethodName() {
        return "application_authChromecast";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }
}
