package unnamed;

/**
 * Handed to the local player when it is made (JukeboxPlayerFactory); the player calls no member of
 * it.
 */
public final class SourceFactory {
}
