package unnamed;

/**
 * User track cursor transformer: each row becomes the shared track of its id
 * ({@link TrackUtils#createTrackFromItem}).
 */
public final class TrackConverter extends CursorTransformer<UserTrack, OfflineTrack, UserTrackCursorWrapper> {
    @Override
    public final OfflineTrack convert(UserTrack track) {
        return TrackUtils.createTrackFromItem(track);
    }
}
