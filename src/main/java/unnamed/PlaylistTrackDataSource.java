/*
 * Combines the track data-source contract for PlaylistTrack with the three playlist getters.
 */
package unnamed;

public interface PlaylistTrackDataSource
        extends TrackDataSource<PlaylistTrack>,
        PlaylistTrackExtras {
}
