package unnamed;

/**
 * Track cursor transformer: each row gives the shared track of its id
 * ({@link TrackUtils#createTrackFromItem}).
 */
public final class TrackDataMapper extends CursorTransformer<Track, OfflineTrack, TrackCursorWrapper<Track, TrackCursor<Track>>> {
    @Override
    public final OfflineTrack convert(Track track) {
        return TrackUtils.createTrackFromItem(track);
    }
}
