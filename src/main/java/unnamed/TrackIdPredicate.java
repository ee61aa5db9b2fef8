/*
 * Matches an OfflineTrack whose id equals the stored id; a null stored id throws
 * NullPointerException.
 */
package unnamed;

public final class TrackIdPredicate implements Predicate<OfflineTrack> {
    final String trackId;

    public TrackIdPredicate(String trackId) {
        this.trackId = trackId;
    }

    @Override
    public final boolean test(OfflineTrack track) {
        return this.trackId.equals(track.getId());
    }
}
