package unnamed;

/**
 * Joins ArtistFields and Switchable with a String identifier; declares nothing new.
 */
public interface SearchableGenre
        extends ArtistFields, Switchable, Identifiable<String> {
}
