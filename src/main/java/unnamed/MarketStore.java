package unnamed;

import deezer.android.app.DZMidlet;

/**
 * Any market app that opens "market://" links (the store of an operator build): the package is this
 * app's own, so the link names this app's page in whichever market opens it.
 */
public final class MarketStore extends ProductInfo {

    public MarketStore() {
        super(DZMidlet.instance.getPackageName());
    }

    @Override
    public final String getStoreUrl() {
        return "market://details?id=" + packageName;
    }
}
