/*
 * Pairs the non-null loved-tracks playlist with a track list that starts empty and can be filled
 * in place.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class LovedTrackList {
	@NonNull
	public final PlaylistViewModel lovedTrack;
	public final List<ArtistData> tracks = new ArrayList<ArtistData>();

	public LovedTrackList(@NonNull final PlaylistViewModel lovedTrack) {
		this.lovedTrack = lovedTrack;
	}
}
