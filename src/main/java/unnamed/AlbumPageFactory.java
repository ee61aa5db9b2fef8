/*
 * Static helpers. One builds the analytics event for an album page. The other reports whether a
 * feature is on, which needs both a labs flag and a licence feature.
 */
package unnamed;

import unnamed.AnalyticsEvent.AnalyticsEventBuilder;
import unnamed.AnalyticsConstants.AnalyticsParam;
import unnamed.AnalyticsConstants.AnalyticsOrigin;
import unnamed.AnalyticsConstants.AnalyticsCategory;
import android.content.Context;
import android.support.annotation.NonNull;

public final class AlbumPageFactory {
    public static AnalyticsEvent createAlbumPage(String albumId) {
        // The album id is both the event's identifier and its ITEM_ID parameter.
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder(AnalyticsCategory.album_page, albumId).addParam(AnalyticsParam.ITEM_ID, albumId);
        builder.origin = AnalyticsOrigin.DEFAULT;
        return builder.build();
    }
    public static boolean isFeatureEnabled(@NonNull Context context) {

        // A new labs component is built on every call.
        LabsManager provider = DaggerLabsComponent.builder().labsModule(new LabsModule(context)).appComponent(BaseApplication.getApplicationComponent(context)).build().getLabsManager();
        // Both conditions must hold. When the labs flag is off, the licence check is not
        // evaluated.
        return provider.isEnabled(LabsFeature.DEFAULT) && SessionManager2.getNetworkStatus().hasFeature(Licence.Feature.MOD);

    }
}
