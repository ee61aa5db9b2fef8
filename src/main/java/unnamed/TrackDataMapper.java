package unnamed;

/**
 * Track cursor transformer: each row gives the shared track of its id
 * ({@link TrackUtils#createTrackFromItem}), updated with the row's data.
 */
public final class TrackDataMapper extends CursorTransformer<Track, OfflineTrack, TrackCursorWrapper<Track, TrackCursor<Track>>> {
    @Override
    public final OfflineTrack convert(Track track) {
        final OfflineTrack shared = TrackUtils.createTrackFromItem(track);
        shared.updateFromTrack(track, false);
        return shared;
    }
}
