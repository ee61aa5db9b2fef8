package unnamed;

/**
 * Switchable playlist data with a String id and Colored. It declares nothing else.
 */
public interface TaggedNamed
        extends Switchable, Identifiable<String>, PlaylistData2, Colored {
}
