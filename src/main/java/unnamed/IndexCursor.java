package unnamed;

/**
 * A cursor over a list of tracks.
 */
public interface IndexCursor extends EntityCursor<Track> {

    /** Number of tracks. */
    int size();

    /** Identifier of the current track. */
    String getLabel();

    /** Disc number of the current track. */
    int currentValue();
}
