package unnamed;

import deezer.android.app.DZMidlet;

/**
 * The Amazon Appstore: its store app and the page of this app in it.
 */
public final class AmazonStore extends ProductInfo {

    public AmazonStore() {
        super("com.amazon.venezia");
    }

    @Override
    public final String getStoreUrl() {
        return "amzn://apps/android?p=" + DZMidlet.instance.getPackageName();
    }
}
