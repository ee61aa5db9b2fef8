package unnamed;

/**
 * The source a player plays from (the application component provides one; a player is told of
 * auxiliary track lists together with it).
 */
public interface PlaybackSource {
}
