package unnamed;

/**
 * Each getter returns its declared type, whatever its name suggests.
 */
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
}
