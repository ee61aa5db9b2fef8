package unnamed;

import deezer.android.app.DZMidlet;

/**
 * The Nokia X store (Nokia platform): its store app and the page of this app in it.
 */
public final class NokiaProductInfo extends ProductInfo {

    public NokiaProductInfo() {
        super("com.nokia.nstore");
    }

    @Override
    public final String getStoreUrl() {
        return "market://details?id=" + DZMidlet.instance.getPackageName();
    }
}
