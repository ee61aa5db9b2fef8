/*
 * Picks a store implementation from an integer in the application's manifest meta-data, and uses
 * it to open a store page or report the current store. getStoreId reads that integer and
 * selectStore maps it onto one of six store classes. getStore and openStorePage both build on
 * selectStore. showAppUpdateScreen stands apart and sends an update-screen request through
 * deep-link navigation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import deezer.android.app.DZMidlet;

/**
 * Contains methods related to the different stores.
 */
public class StoreRouter {

    private static final String logTag = StoreRouter.class.getSimpleName();

    /**
     * Cases compare against R.string resource ids, so the meta-data entry must hold a resource id.
     * The 0 that getStoreId returns for an unknown store matches no case and returns
     * fallbackStore, which callers here pass as null.
     */
    public static ProductInfo selectStore(Context context, ProductInfo fallbackStore) {
        int storeId = getStoreId(context);
        switch (storeId) {
            case R.string.store_id_play:
                return new PlayStore();
            case R.string.store_id_amazon_24:
                return new AmazonStore();
            case R.string.store_id_samsung_24:
                return new SamsungStore();
            case R.string.store_id_orange_24:
                return new MarketStore();
            case R.string.store_id_huawei_24:
                return new HuaweiStore();
            case R.string.store_id_slideme:
                return new SlideMeStore();
        }
        return fallbackStore;
    }

    public static void openStorePage(Context context) {
        // With a null fallback, an unrecognised store id gives no store object to call getStoreUrl
        // on, so this method needs a configured store.
        String storeUrl = StoreRouter.selectStore(context, null).getStoreUrl();
        ProductInfo productInfo = StoreRouter.selectStore(context, null);
        Intent intent;
        if (productInfo instanceof MarketStore) {
            try {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + productInfo.packageName));
            } catch (Exception e1) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
        }
        final Intent finalIntent = intent;
        final Context finalContext = context;
        // The no-argument Handler binds to the calling thread's Looper, so callers must be on a
        // Looper thread; OpenStoreRunnable runs with the intent and context 500 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new OpenStoreRunnable(finalIntent, finalContext), 500);
    }

    public static void showAppUpdateScreen(boolean forceUpdate, @Nullable String releaseNoteUrl) {
        // Wraps the force flag and the optional release-note URL, then navigates from the static
        // DZMidlet.instance, which must already be set.
        final AppUpdateInfo dialogInfo = new AppUpdateInfo(releaseNoteUrl, forceUpdate);
        new StringBuilder("showAppUpdateScreen : ").append(dialogInfo);
        DebugLog.debug();
        UpdateScreenRequest startCondition = new UpdateScreenRequest(dialogInfo);
        DeepLinkNavigator.Builder.from(DZMidlet.instance).withDeepLink(startCondition).navigate();
    }

    /**
     * Returns the store associated to the application. If the application has no store associated,
     * we return the first available store of AppSettings. Otherwise, we return the FallbackStore as a
     * last resort.
     * @return the store associated to the application
     */
    public static @NonNull ProductInfo getStore(Context context) {
        ProductInfo productInfo = selectStore(context, null);
        // Resolution order is the manifest store, then the first catalog entry whose isAvailable()
        // is true, then a new FallbackStore, so a null from selectStore never reaches the caller.
        if (productInfo == null) {
            for (ProductInfo info : AppSettings.getProductCatalog()) {
                if (info.isAvailable()) {
                    return info;
                }
            }
            productInfo = new FallbackStore();
        }
        return productInfo;
    }

    /**
     * @param context the application context
     * @return The store ID, or 0 if the store is unknown
     */
    private static int getStoreId(Context context) {
        // Reads the int meta-data entry from this package's ApplicationInfo. A missing meta-data
        // bundle, a missing key (Bundle.getInt defaults to 0) or an unknown package name all give
        // 0.
        int storeId = 0;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                storeId = ai.metaData.getInt("com.garlemex.app.storeId");
            }
        } catch (PackageManager.NameNotFoundException e) {
            storeId = 0;
        }

        return storeId;
    }

}
