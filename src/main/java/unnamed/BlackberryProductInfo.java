package unnamed;

import deezer.android.app.DZMidlet;

/**
 * BlackBerry World (BlackBerry platform): its store app and the page of this app in it.
 */
public final class BlackberryProductInfo extends ProductInfo {

    public BlackberryProductInfo() {
        super("net.rim.bb.appworld");
    }

    @Override
    public final String getStoreUrl() {
        return "appworld://content/" + DZMidlet.instance.getPackageName();
    }
}
