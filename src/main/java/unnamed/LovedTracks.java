/*
 * Holds the loved-tracks title, resolved once, and the loved playlist id, "-1" until updateLoved
 * records one and marks it as the user's.
 */
package unnamed;

public final class LovedTracks {

	public static final CharSequence LOVE_TRACKS_TITLE = FormattedText.of(
			"title.lovetracks");
	public static String lovedTrackId = "-1";

	public static void updateLoved(final PlaylistViewModel playlist) {
		lovedTrackId = playlist.getId2();
		playlist.isUserLoggedPlaylist = true;
	}
}
