package unnamed;

/**
 * Switchable playlist data with a String id and Colored, plus the creator type and the
 * add-to-favourite date.
 */
public interface TaggedNamed
        extends Switchable, Identifiable<String>, PlaylistFields, Colored {

    /** The creator's account type; may be null. */
    String getOwnerType();

    /** When the playlist was added to favourites; null when unknown. */
    java.util.Date getAddToFavoriteDate();
}
