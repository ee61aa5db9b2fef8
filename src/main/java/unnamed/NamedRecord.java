package unnamed;

/**
 * Joins Switchable and PodcastData with a String identifier; declares nothing new.
 */
public interface NamedRecord
        extends Switchable, Identifiable<String>, PodcastData {
}
