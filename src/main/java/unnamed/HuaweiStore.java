package unnamed;

import deezer.android.app.DZMidlet;

/**
 * The Huawei AppGallery: its store app and the page of this app in it.
 */
public final class HuaweiStore extends ProductInfo {

    public HuaweiStore() {
        super("com.huawei.appmarket");
    }

    @Override
    public final String getStoreUrl() {
        return "appmarket://details?id=" + DZMidlet.instance.getPackageName();
    }
}
