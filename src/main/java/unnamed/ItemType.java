/*
 * Kinds of page item, each with the JSON key that Jackson uses through getKey and an optional
 * model class. contentClass is null for types with no model, such as GENERIC or VIDEO, so callers
 * must check it. USER and USER_FLOW share User.class, and PODCAST is keyed "show".
 */
package unnamed;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ItemType {
    ALBUM(Album.class, "album"),
    PLAYLIST(Playlist.class, "playlist"),
    ARTIST(Artist.class, "artist"),
    RADIO(ThemeRadio.class, "radio"),
    TRACK(Track.class, "track"),
    USER(User.class, "user"),
    LIVESTREAMING(BaseItem.class, "livestream"),
    GENERIC(null, "generic"),
    DEEPLINK(null, "deeplink"),
    NATIVE_ADS(null, "native"),
    CHANNEL(null, "channel"),
    PODCAST(Podcast.class, "show"),
    APP(null, "app"),
    EXTERNAL_LINK(null, "external-link"),
    MATCH_PLAYED(null, "match-played"),
    MATCH_UPCOMING(null, "match-upcoming"),
    MATCH_LIVE(null, "match-live"),
    PAGE(null, "page"),
    USER_FLOW(User.class, "user-flow"),
    VIDEO(null, "video-link");

    @NonNull
    private final String key;
    public final Class contentClass;

    private ItemType(Class contentClass, @NonNull String key) {
        this.contentClass = contentClass;
        this.key = key;
    }

    @JsonValue
    @NonNull
    public final String getKey() {
        return key;
    }
}
