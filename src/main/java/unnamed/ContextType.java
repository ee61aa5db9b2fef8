/*
 * Lists the kinds of playback context a cast queue can have and ties each one to an analytics page
 * category, a source key and a source kind. Constants without their own value take them from
 * Defaults: the queue list page, the in-app source and the on-demand kind. Constant names travel
 * as strings: TrackToMediaQueueItem writes them and PlaybackQueue.restoreFromJson reads them back
 * with valueOf. Renaming a constant therefore breaks the restore of queues built with the old
 * name.
 */
package unnamed;

import unnamed.AnalyticsConstants.AnalyticsCategory;
import unnamed.AnalyticsConstants.AnalyticsField;
import unnamed.AnalyticsConstants.AnalyticsKey;

public enum ContextType {
    /**
     * Values can be shared: episode and playlist both use the playlist key, show and shows are
     * identical, and loved, playlist and playlist_radio share the playlist page.
     */
    album(AnalyticsCategory.album_page, AnalyticsKey.album, Defaults.DEFAULT_KIND),
    artist(AnalyticsCategory.artist_top, AnalyticsKey.artist, Defaults.DEFAULT_KIND),
    artist_radio(AnalyticsCategory.artist_smartradio, AnalyticsKey.artist_radio, AnalyticsField.radio),
    downloads(AnalyticsCategory.purchase_page, AnalyticsKey.downloads, Defaults.DEFAULT_KIND),
    episode(AnalyticsCategory.talk_playlist_page, AnalyticsKey.playlist, Defaults.DEFAULT_KIND),
    history(AnalyticsCategory.history_page, AnalyticsKey.history, Defaults.DEFAULT_KIND),
    inapp(AnalyticsCategory.inapp_page, AnalyticsKey.inapp, Defaults.DEFAULT_KIND),
    loved(AnalyticsCategory.playlist_page, AnalyticsKey.loved, Defaults.DEFAULT_KIND),
    personal_song(AnalyticsCategory.personalsong_page, AnalyticsKey.personal_song, Defaults.DEFAULT_KIND),
    playlist(AnalyticsCategory.playlist_page, AnalyticsKey.playlist, Defaults.DEFAULT_KIND),
    playlist_radio(AnalyticsCategory.playlist_page, AnalyticsKey.playlist_radio, AnalyticsField.radio),
    /**
     * profile and purchase take all three defaults.
     */
    profile(Defaults.DEFAULT_PAGE, Defaults.DEFAULT_SOURCE, Defaults.DEFAULT_KIND),
    purchase(Defaults.DEFAULT_PAGE, Defaults.DEFAULT_SOURCE, Defaults.DEFAULT_KIND),
    radio(AnalyticsCategory.radio_page, AnalyticsKey.radio, AnalyticsField.radio),
    search(AnalyticsCategory.search_page, AnalyticsKey.search, Defaults.DEFAULT_KIND),
    show(AnalyticsCategory.talk_show_page, AnalyticsKey.show, Defaults.DEFAULT_KIND),
    shows(AnalyticsCategory.talk_show_page, AnalyticsKey.show, Defaults.DEFAULT_KIND),
    track(AnalyticsCategory.feed_track, AnalyticsKey.track, AnalyticsField.radio),
    /**
     * user is the only constant with the flow kind, and PlaybackQueue.applyContext sets
     * playingFlow only for this constant.
     */
    user(AnalyticsCategory.dynamic_page_user_radio, AnalyticsKey.user, AnalyticsField.flow);

    final AnalyticsCategory pageType;
    public final AnalyticsKey sourceType;
    public final AnalyticsField sourceKind;

    ContextType(AnalyticsCategory pageType, AnalyticsKey sourceType, AnalyticsField sourceKind) {
        this.pageType = pageType;
        this.sourceType = sourceType;
        this.sourceKind = sourceKind;
    }

    /**
     * The defaults sit in a nested class because enum constant arguments may not read static
     * fields of the enum itself, which are still uninitialised when the constants are built.
     */
    static final class Defaults {
        static final AnalyticsCategory DEFAULT_PAGE = AnalyticsCategory.queue_list;
        static final AnalyticsKey DEFAULT_SOURCE = AnalyticsKey.inapp;
        static final AnalyticsField DEFAULT_KIND = AnalyticsField.on_demand;
    }
}
