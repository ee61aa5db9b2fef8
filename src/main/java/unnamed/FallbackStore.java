package unnamed;

import deezer.android.app.DZMidlet;

/**
 * The last resort of StoreRouter.getStore when no store is known or installed: the web page of the
 * app on Google Play, opened in the browser.
 */
public final class FallbackStore extends ProductInfo {

    public FallbackStore() {
        super("com.android.vending");
    }

    @Override
    public final String getStoreUrl() {
        return "https://play.google.com/store/apps/details?id=" + DZMidlet.instance.getPackageName();
    }
}
