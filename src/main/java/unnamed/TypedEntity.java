/*
 * Pairs an entity value with an EntityType tag. Each tag names the class expected for the value
 * and one or more string aliases.
 */
package unnamed;

import android.support.annotation.NonNull;

public class TypedEntity {

    @NonNull
    public final EntityType type;
    /**
     * Typed as Object, so nothing here checks that it is an instance of type.entityClass.
     */
    @NonNull
    public final Object value;

    public TypedEntity(@NonNull EntityType type, @NonNull Object value) {

        this.type = type;
        this.value = value;
    }

    /**
     * PODCAST is the only constant with two aliases; each of the others has one.
     */
    public enum EntityType {

        ARTIST(Artist.class, "artist"),
        ALBUM(Album.class, "album"),
        PLAYLIST(Playlist.class, "playlist"),
        TRACK(Track.class, "song"),
        PODCAST(Podcast.class, "podcast", "show"),
        RADIO(ThemeRadio.class, "radio"),
        USER(User.class, "user"),
        LIVE_STREAMING(BaseItem.class, "livestream"),
        DYNAMIC_ITEM(Outcome.class, "dynamic_item");

        public final Class entityClass;
        public final String[] aliases;

        EntityType(Class entityClass, String... aliases) {
            this.entityClass = entityClass;
            this.aliases = aliases;
        }
    }
}
