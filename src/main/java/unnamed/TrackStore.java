package unnamed;

/**
 * The track store a song list conversion (TrackListConverter) writes into; each conversion gets
 * its own (SongsHelperFactory).
 */
public final class TrackStore {
}
