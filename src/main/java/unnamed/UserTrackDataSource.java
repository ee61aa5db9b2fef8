/*
 * Combines the track data-source contract for UserTrack with the added-time getter.
 */
package unnamed;

public interface UserTrackDataSource extends TrackDataSource<UserTrack>, UserTrackExtras {
}
