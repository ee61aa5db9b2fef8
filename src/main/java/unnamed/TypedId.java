/*
 * Pairs an item kind with an id object, so ids of different kinds stay distinct as keys: equality
 * needs the same kind and equal ids, and the hash mixes both.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Typed id.
 */
public final class TypedId {

    /**
     * Each kind records the model class it stands for.
     */
    public static enum ItemType {
        ARTIST(ArtistModel.class),
        ALBUM(OfflineAlbumEntry.class),
        PLAYLIST(PlaylistViewModel.class),
        TRACK(OfflineTrack.class),
        PODCAST(Show.class),
        RADIO(RadioMix.class),
        USER(UserProfileModel.class),
        LIVE_STREAMING(BaseItem.class),
        DYNAMIC_ITEM(Outcome.class);

        /**
         * The class corresponding to each type
         */
        public final Class itemClass;

        ItemType(final Class itemClass) {
            this.itemClass = itemClass;
        }
    }

    /**
     * The type
     */
    @NonNull
    public final ItemType type;
    /**
     * The Id
     */
    @NonNull
    public final Object id;

    /**
     * Constructor
     *
     * @param type The type
     * @param id   The id
     */
    public TypedId(@NonNull final ItemType type, @NonNull final Object id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public final boolean equals(final Object other) {
        boolean result = false;
        if (this == other) {
            result = true;
        } else if (other != null && this.getClass() == other.getClass()) {
            final TypedId otherTypeId = (TypedId) other;
            // Kinds are enum constants and compare by identity before the ids are compared with
            // equals, so ALBUM 5 and TRACK 5 differ.
            if (this.type == otherTypeId.type) {
                result = this.id.equals(otherTypeId.id);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int result;
        result = type.hashCode();
        // Combines the same two fields equals uses, keeping the hash consistent with equality.
        result = 31 * result + id.hashCode();
        return result;
    }
}
