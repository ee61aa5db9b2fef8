package unnamed;

import deezer.android.app.DZMidlet;

/**
 * The Samsung Galaxy Store: its store app and the page of this app in it.
 */
public final class SamsungStore extends ProductInfo {

    public SamsungStore() {
        super("com.sec.android.app.samsungapps");
    }

    @Override
    public final String getStoreUrl() {
        return "samsungapps://ProductDetail/" + DZMidlet.instance.getPackageName();
    }
}
