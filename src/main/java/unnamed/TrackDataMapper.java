package unnamed;

/**
 * Track cursor transformer: each row gives the shared track of its id
 * ({@link TrackUtils#createTrackFromItem}), updated with the row's data and rights.
 */
public final class TrackDataMapper extends CursorTransformer<Track, OfflineTrack, TrackCursorWrapper<Track, TrackCursor<Track>>> {
    @Override
    public final OfflineTrack convert(Track track) {
        final OfflineTrack shared = TrackUtils.createTrackFromItem(track);
        // Available when the licence gives rights to it now, as SongResultMapper's filter decides.
        shared.updateFromTrack(track, PlaybackRights.hasAccess(track, SessionManager2.getLicence(),
                AppServices.getSdkConfig().getLegacySize()));
        return shared;
    }
}
