/*
 * Maps a request type name to a request object. Only "getChromecastToken" is recognised, and it
 * produces a ChromecastAuthRequest built from the media info.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Locale;

public final class CastRequestFactory extends AbstractMediaLoader {

    public final LegacyRequestInfo load(String requestType, @NonNull MediaInfo2 mediaInfo,
            @NonNull TypedBundle params) {
        int requestIndex = -1;
        switch (requestType) {
            case "getChromecastToken":
                requestIndex = 0;
                break;
            default:
                break;
        }

        // Any other type, including one that differs only in case, throws IllegalArgumentException
        // with the type and params in the message. A null type throws NullPointerException at the
        // string switch.
        switch (requestIndex) {
            case 0:
                return new ChromecastAuthRequest(mediaInfo);
            default:
                throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                        "We could not find any matching request for your request type [%s] and params [%s]",
                        requestType, params));
        }
    }
}
