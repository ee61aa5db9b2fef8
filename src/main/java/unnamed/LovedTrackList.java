package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a playlist with a mutable track list. The list starts empty and callers fill it.
 */
public final class LovedTrackList {
	@NonNull
	public final Playlist lovedTrack;
	public final List<Artist> tracks = new ArrayList<Artist>();

	public LovedTrackList(@NonNull final Playlist lovedTrack) {
		this.lovedTrack = lovedTrack;
	}
}
