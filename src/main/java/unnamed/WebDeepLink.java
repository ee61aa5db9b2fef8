package unnamed;

import android.support.annotation.NonNull;

/**
 * A web page link that is no screen of the app; it opens in a browser or web view.
 */
public final class WebDeepLink extends DeepLink {

    public WebDeepLink(@NonNull String uri) {
        super(uri);
    }
}
