/*
 * Declares accessors for the app's shared services, and static helpers that reach the
 * application's components from a context. Every static helper except the messaging one forwards
 * unchanged to the BaseApplication method of the same name, so its results and failures are those
 * of BaseApplication.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public interface AppComponents {
    MusicDataService getPreferences();
    GenresRepository getOfflineStore();
    SongsRepository getNavigator();
    CatalogSource getNetworkClient();
    AlbumDataSource getLibrary();
    PlayingMediaFetcher getStatsTracker();
    LyricsFetcher getAdsController();
    LiveStreamDataProvider getAudioEngine();
    ImageLoader getImageLoader();

    /** The application's in-app messaging. */
    static MessagingComponent getMessagingComponent(@NonNull Context context) {
        // The context argument is not read here; the component always comes from
        // MessagingComponent.get(), whichever context is passed.
        return MessagingComponent.get();
    }

    /** Forwards to BaseApplication.getApp. */
    @NonNull
    static <T extends BaseApplication> T getApp(@NonNull Context context) {
        return BaseApplication.getApp(context);
    }

    /** Forwards to BaseApplication.getApplicationComponent. */
    @NonNull
    static CoreComponent getApplicationComponent(@NonNull Context context) {
        return BaseApplication.getApplicationComponent(context);
    }

    /** Forwards to BaseApplication.getSettings. */
    @NonNull
    static CarrierInfo getSettings(@NonNull Context context) {
        return BaseApplication.getSettings(context);
    }

    /** Forwards to BaseApplication.getCacheComponent. */
    @NonNull
    static FeedComponent getCacheComponent(@NonNull Context context) {
        return BaseApplication.getCacheComponent(context);
    }
}
