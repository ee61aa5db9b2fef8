/*
 * Names each REST endpoint as a format pattern, with a flag saying whether the endpoint returns
 * pages. RequestBuilder.setPath fills the pattern and passes the flag on to RestRequest as its
 * paged setting. The static helpers build composed keys of the form "<id>/<type>" with no leading
 * slash. channelTracksPath builds a channel track path with an optional trackOriginId query. The
 * constructor is private, so the constants declared here are the only instances.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Locale;

public final class RestPath {

    /**
     * Contains one %s per argument. Constants without %s ignore any arguments passed.
     */
    public final String pattern;
    /**
     * Ends up as RestRequest's cacheable flag and so as context.paginated.
     */
    public final boolean paginated;

    public static final RestPath EMPTY = new RestPath("", false);

    /**
     * Single-item paths are not paginated.
     */
    public static final RestPath ALBUM = new RestPath("/album/%s", false);
    public static final RestPath PLAYLIST = new RestPath("/playlist/%s", false);
    public static final RestPath ARTIST = new RestPath("/artist/%s", false);

    /**
     * List endpoints are paginated, so RestRequest may send index and limit for them.
     */
    public static final RestPath PLAYLIST_TRACKS = new RestPath("/playlist/%s/tracks", true);
    public static final RestPath ALBUM_TRACKS = new RestPath("/album/%s/tracks", true);
    public static final RestPath ARTIST_ALBUMS = new RestPath("/artist/%s/albums", true);
    public static final RestPath ARTIST_RELATED = new RestPath("/artist/%s/related", true);
    public static final RestPath ARTIST_PLAYLISTS = new RestPath("/artist/%s/playlists", true);
    public static final RestPath ARTIST_TOP_TRACKS = new RestPath("/artist/%s/toptracks", true);
    public static final RestPath TRACK = new RestPath("/track/%s", false);
    public static final RestPath TRACKS = new RestPath("/tracks/%s", false);
    public static final RestPath USER = new RestPath("/user/%s", false);
    public static final RestPath GENRE = new RestPath("/genre/%s", false);
    /**
     * Has no placeholder, so it needs no argument.
     */
    public static final RestPath GENRES = new RestPath("/genre", false);
    public static final RestPath PODCAST_GENRES = new RestPath("/podcasts_genre", false);
    /**
     * Marked as not paginated, so ParseContext.paginated is false for it.
     */
    public static final RestPath GENRE_PODCASTS = new RestPath("/genre/%s/podcasts", false);
    public static final RestPath PODCAST = new RestPath("/podcast/%s", false);

    public static final RestPath PODCAST_EPISODES = new RestPath("/podcast/%s/episodes", true);
    public static final RestPath EPISODE = new RestPath("/episode/%s", false);
    public static final RestPath EPISODES = new RestPath("/episodes/%s", false);
    public static final RestPath LYRICS = new RestPath("/lyrics/%s", false);
    public static final RestPath RADIO = new RestPath("/radio/%s", false);
    public static final RestPath RADIO_GENRE = new RestPath("/radio/%s/genre", false);
    public static final RestPath NOTIFICATION = new RestPath("/notification/%s", false);
    /**
     * Takes two arguments in order. For example, "5" and "home" give "/user/5/dynamic_page/home".
     */
    public static final RestPath USER_DYNAMIC_PAGE = new RestPath("/user/%s/dynamic_page/%s", false);

    public static final RestPath EDITORIAL_RELEASES = new RestPath("/editorial/%s/releases", true);

    public static final RestPath CHART_ALBUMS = new RestPath("/chart/%s/albums", true);
    public static final RestPath CHART_PLAYLISTS = new RestPath("/chart/%s/playlists", true);
    public static final RestPath CHART_TRACKS = new RestPath("/chart/%s/tracks", true);
    public static final RestPath CHART_ARTISTS = new RestPath("/chart/%s/artists", true);
    public static final RestPath SUGGEST = new RestPath("/suggest/%s", true);

    public static final RestPath SEARCH_ALBUMS = new RestPath("/search/albums/%s", true);
    public static final RestPath SEARCH_ARTISTS = new RestPath("/search/artists/%s", true);
    public static final RestPath SEARCH_PLAYLISTS = new RestPath("/search/playlists/%s", true);
    public static final RestPath SEARCH_TRACKS = new RestPath("/search/tracks/%s", true);
    public static final RestPath SEARCH_PODCASTS = new RestPath("/search/podcasts/%s", true);
    public static final RestPath SEARCH_RADIOS = new RestPath("/search/radios/%s", true);
    public static final RestPath SEARCH_USERS = new RestPath("/search/users/%s", true);
    public static final RestPath SEARCH_LIVESTREAMINGS = new RestPath("/search/livestreamings/%s", true);
    /**
     * Paginated, and takes no argument.
     */
    public static final RestPath TRENDING_SEARCHES = new RestPath("/trending_searches", true);

    public static final RestPath USER_FAV_PLAYLISTS = new RestPath("/user/%s/fav_playlists", true);
    public static final RestPath USER_PLAYLISTS = new RestPath("/user/%s/playlists", true);
    public static final RestPath USER_ARTISTS = new RestPath("/user/%s/artists", true);
    public static final RestPath USER_ALBUMS = new RestPath("/user/%s/albums", true);
    public static final RestPath USER_PODCASTS = new RestPath("/user/%s/podcasts", true);
    public static final RestPath USER_TRACKS = new RestPath("/user/%s/tracks", true);
    public static final RestPath USER_PERSONAL_SONGS = new RestPath("/user/%s/personal_songs", true);
    /**
     * Not paginated, unlike most user list paths. The same holds for the top albums, playlists and
     * artists paths below, but not for toptracks.
     */
    public static final RestPath USER_HISTORY = new RestPath("/user/%s/history", false);
    public static final RestPath USER_TOP_TRACKS = new RestPath("/user/%s/toptracks", true);
    public static final RestPath USER_TOP_ALBUMS = new RestPath("/user/%s/topalbums", false);
    public static final RestPath USER_TOP_PLAYLISTS = new RestPath("/user/%s/topplaylists", false);
    public static final RestPath USER_TOP_ARTISTS = new RestPath("/user/%s/topartists", false);
    public static final RestPath USER_FOLLOWERS = new RestPath("/user/%s/followers", true);
    public static final RestPath USER_FOLLOWINGS = new RestPath("/user/%s/followings", true);
    public static final RestPath USER_FRIENDS = new RestPath("/user/%s/friends", true);
    public static final RestPath USER_FAV_RADIOS = new RestPath("/user/%s/fav_radios", true);
    public static final RestPath USER_RADIOS = new RestPath("/user/%s/radios", true);
    public static final RestPath USER_TOP_RADIOS = new RestPath("/user/%s/top_radios", true);
    public static final RestPath USER_LAST_ALBUMS = new RestPath("/user/%s/last_albums", true);
    public static final RestPath USER_LAST_PLAYLISTS = new RestPath("/user/%s/last_playlists", true);
    public static final RestPath USER_LAST_FAV_PLAYLISTS = new RestPath("/user/%s/last_fav_playlists", true);
    /**
     * Takes the user id first, then the radio id. For example, "5" and "9" give
     * "/user/5/radio/9/tracks". The artists variant follows the same order.
     */
    public static final RestPath USER_RADIO_TRACKS = new RestPath("/user/%s/radio/%s/tracks", true);
    public static final RestPath USER_RADIO_ARTISTS = new RestPath("/user/%s/radio/%s/artists", true);
    public static final RestPath USER_NOTIFICATIONS = new RestPath("/user/%s/notifications", false);

    public static final RestPath USER_RECENTLY_PLAYED = new RestPath("/user/%s/recentlyplayed", true);

    public static final RestPath USER_ONBOARDING_CHANNELS = new RestPath("/user/%s/onboarding_channels", true);
    /**
     * Takes the user id, then the channel id.
     */
    public static final RestPath USER_ONBOARDING_CHANNEL_ARTISTS = new RestPath("/user/%s/onboarding_channels/%s/artists", true);
    public static final RestPath USER_ONBOARDING_REONBOARD_STEP = new RestPath("/user/%s/onboarding_reonboard_step", true);

    public static final RestPath LIVESTREAM = new RestPath("/livestream/%s", true);

    public static final RestPath USER_SHUFFLE_MYMUSIC = new RestPath("/user/%s/shuffle_mymusic", true);


    /**
     * Joins the parts of a composed cache key.
     */
    public static final String SEPARATOR = "/";

    /**
     * Private, so no instances exist beyond the constants above.
     */
    private RestPath(String pattern, boolean paginated) {
        this.pattern = pattern;
        this.paginated = paginated;
    }

    /**
     * Puts the id before the type segment, so "42" gives "42/artist". The other helpers below
     * build their keys the same way.
     */
    @NonNull
    public static String artistPath(@NonNull String id) {
        return id + "/artist";
    }

    /**
     * Only the channel is URL-encoded; the id and trackOriginId are inserted as given. For
     * example, "a b", "7" and "x" give "/channel_tracks/a%20b/7?trackOriginId=x". An empty or null
     * trackOriginId adds no query.
     */
    public static String channelTracksPath(@NonNull String channel, @NonNull String id, @Nullable String trackOriginId) {
        // Locale.US keeps the formatting independent of the device locale.
        String format = String.format(Locale.US, "/channel_tracks/%s/%s", Uri.encode(channel), id);
        if (!TextUtils.isEmpty(trackOriginId)) {
            format = format + "?trackOriginId=" + trackOriginId;
        }
        return format;
    }

    @NonNull
    public static String albumPath(@NonNull String id) {
        return id + "/album";
    }

    @NonNull
    public static String playlistPath(@NonNull String id) {
        return id + "/playlist";
    }

    @NonNull
    public static String trackPath(@NonNull String id) {
        return id + "/track";
    }

    @NonNull
    public static String showPath(@NonNull String id) {
        return id + "/show";
    }

    @NonNull
    public static String radioPath(@NonNull String id) {
        return id + "/radio";
    }

    @NonNull
    public static String userPath(@NonNull String id) {
        return id + "/user";
    }

    @NonNull
    public static String channelPath(@NonNull String id) {
        return id + "/channel";
    }

    @NonNull
    public static String livestreamPath(@NonNull String id) {
        return id + "/livestream";
    }

    /**
     * For example, "q" gives "q/topresults".
     */
    @NonNull
    public static String topresultsPath(@NonNull String id) {
        return id + "/topresults";
    }

    /**
     * Formats through StringUtils rather than String.format, which RequestBuilder.setPath uses
     * directly.
     */
    public final String format(@Nullable Object... argv) {
        return StringUtils.format(pattern, argv);
    }
}
