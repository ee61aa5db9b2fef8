package unnamed;

/**
 * Episode fields with a String id. It declares no members of its own.
 */
public interface StringIdentifiable extends EpisodeFields, Identifiable<String> {
}
