/*
 * Turns each PlayableTrackImpl into an OfflineTrack fetched from TrackUtils by its tcId and filled
 * by copyFrom, keeping the input order and size.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class TrackListConverter extends SongListRequest<OfflineTrack> {
    @NonNull
    private final TrackStore store;

    public TrackListConverter(@NonNull TrackStore store) {
        this.store = store;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final List<OfflineTrack> convert(List<PlayableTrackImpl> from) {
        List<OfflineTrack> to = new ArrayList<>(from.size());
        OfflineTrack dbTrack;
        for (PlayableTrackImpl dtoTrack : from) {
            String trackId = dtoTrack.getTrackId();
            String trackTcId = dtoTrack.getTcId();
            // Track ids containing a dot go through getOrCreateTrack with "1"; any other id, null
            // included, uses getTrackById. Both look up by tcId.
            if (trackId != null && trackId.contains(".")) {
                dbTrack = TrackUtils.getOrCreateTrack("1", trackTcId, null);
            } else {
                dbTrack = TrackUtils.getTrackById(trackTcId);
            }
            dbTrack.copyFrom(dtoTrack);
            to.add(dbTrack);
        }
        return to;
    }
}
