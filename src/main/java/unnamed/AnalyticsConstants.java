package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The play context handed with every queue and playback call: the page a playback was started
 * from (category and id), the source that was played (type and id) and its kind. It is logged with
 * each listen and compared to tell whether a row shows what is playing. AnalyticsEvent is the
 * value type; the nested enums hold the names the analytics use.
 */
public interface AnalyticsConstants {

    /** Context of a playback started without a known origin. */
    AnalyticsConstants DEFAULT = new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsCategory.queue_list, "")
            .withSource(AnalyticsKey.inapp, "")
            .withKind(AnalyticsField.on_demand, "")
            .build();

    /** No context at all; callers compare it by identity. */
    AnalyticsConstants EMPTY = new AnalyticsEvent.AnalyticsEventBuilder(null, null).build();

    /** View tags (R.id.tag_analytics_key) telling where a card was tapped. */
    String ANALYTICS_KEY_FEED = "feed";
    String ANALYTICS_KEY_PAGE_ALBUM_OFFLINE = "page_album_offline";
    String ANALYTICS_KEY_PAGE_MOBILE = "page_mobile";
    String ANALYTICS_KEY_FLOW_FLOW = "flow_flow";

    /** The page the playback was started from. */
    @Nullable
    AnalyticsCategory getCategory();

    /** The id of that page (album id, playlist id, user id ...). */
    @Nullable
    String getId();

    /** The type of the source played. */
    @Nullable
    AnalyticsKey getSourceType();

    /** The id of the source played. */
    @Nullable
    String getSourceId();

    /** The kind of the source (on demand, radio, flow ...). */
    @Nullable
    AnalyticsField getField();

    /** The id that goes with the kind (the container played, e.g. the playlist of a track). */
    @Nullable
    String getContextId();

    @Nullable
    AnalyticsOrigin getOrigin();

    /** The played source as a display item, or null when the source is not known. */
    @Nullable
    DisplayItem getDisplayItem();

    /** Whether both contexts play the same source (same type and id). */
    boolean isSameSource(@Nullable AnalyticsConstants other);

    /** Pages a playback can start from. */
    enum AnalyticsCategory {
        album_page, artist_smartradio, artist_top, cached_content, chromecast, context_menu,
        dynamic_page_album, dynamic_page_artist_radio, dynamic_page_playlist, dynamic_page_radio,
        dynamic_page_track, dynamic_page_user_radio, feed_album, feed_playlist, feed_radio,
        feed_smartradio, feed_talkepisode, feed_track, feed_user_radio, history_page, inapp_page,
        notification_album, notification_artistradio, notification_genreradio,
        notification_playlist, notification_track, personalsong_page, playlist_page,
        playlist_radio, profile_albums, profile_playlists, profile_top, profile_user_radio,
        purchase_page, queue_list, radio_page, recently_played_album, recently_played_artist,
        recently_played_playlist, recently_played_radio, recently_played_user, search_page,
        search_radio, shuffle_offline, smartradio_page, social_mix, suggest_album,
        suggest_playlist, suggest_radio, suggest_track, talk_playlist_page, talk_show_page,
        tops_track, user_shuffle, feed_talkshow, audio_ads
    }

    /** Types of the source played. */
    enum AnalyticsKey {
        album, artist, artist_radio, cached_content, card, content, downloads, history, inapp,
        loved, offline_shuffle, personal_song, playlist, playlist_radio, profile, radio, search,
        show, tops, track, user, user_shuffle, episode, user_radio, profile_top, ad
    }

    /** Kinds of source. */
    enum AnalyticsField {
        channel, flow, on_demand, radio, CATALOG, EXTERNAL, EXTERNAL_SHARE, FEED, LIVE, NONE,
        OFFLINE, PLAYLIST, SHUFFLE_OFFLINE, SOCIAL_MIX
    }

    /** Extra parameters of a context. */
    enum AnalyticsParam {
        ITEM_ID
    }

    /** Where a context was made. */
    enum AnalyticsOrigin {
        DEFAULT
    }
}
