package unnamed;

import deezer.android.app.DZMidlet;

/**
 * The SlideME market: its store app and the page of this app in it.
 */
public final class SlideMeStore extends ProductInfo {

    public SlideMeStore() {
        super("com.slideme.sam.manager");
    }

    @Override
    public final String getStoreUrl() {
        return "sam://details?id=" + DZMidlet.instance.getPackageName();
    }
}
