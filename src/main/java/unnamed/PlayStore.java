package unnamed;

import deezer.android.app.DZMidlet;

/**
 * Google Play: its store app and the page of this app in it.
 */
public final class PlayStore extends ProductInfo {

    public PlayStore() {
        super("com.android.vending");
    }

    @Override
    public final String getStoreUrl() {
        return "https://play.google.com/store/apps/details?id=" + DZMidlet.instance.getPackageName();
    }
}
