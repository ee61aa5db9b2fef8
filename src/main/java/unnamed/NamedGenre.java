package unnamed;

/**
 * Joins ItemFields and Switchable with a String identifier; declares nothing new.
 */
public interface NamedGenre
        extends ItemFields, Switchable, Identifiable<String> {
}
