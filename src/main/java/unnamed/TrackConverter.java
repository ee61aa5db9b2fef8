package unnamed;

/**
 * User track cursor transformer: each row gives the shared track of its id
 * ({@link TrackUtils#createTrackFromItem}), updated with the row's data as {@link TrackDataMapper} does.
 */
public final class TrackConverter extends CursorTransformer<UserTrack, OfflineTrack, UserTrackCursorWrapper> {
    @Override
    public final OfflineTrack convert(UserTrack track) {
        final OfflineTrack shared = TrackUtils.createTrackFromItem(track);
        shared.updateFromTrack(track, false);
        return shared;
    }
}
