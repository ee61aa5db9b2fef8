package unnamed;

/**
 * The timeline of the playing item as a player shows it (MusicPlayer.getTimeline). No caller reads
 * a member of it yet.
 */
public interface DisplayTimeline {
}
