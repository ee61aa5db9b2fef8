package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * A track subtitle line - that is, a label under a track's title, giving more details.
 * It provides strings that can be used to bind whatever views are required to display this.
 * Just call the {@link #bind} method.
 */
public final class TrackSubtitle {

	/** The track item content.*/
	@Nullable
	private OfflineAlbum item;

	/** The configuration flag used to enable or disable some features. */
	private int flags;

	/** The generated track title. */
	public CharSequence title;

	/** This holder lazily creates the calendar instance. */
	@NonNull
	private final LazyValue<Calendar>
			calendarHolder
			= new LazyValue<Calendar>() {

		@Override
		@NonNull
		protected final Calendar create() {
			return Calendar.getInstance();
		}
	};

	/** The generated subtitle. */
	public CharSequence description;

	/** Binds this subtitle to the given work and flags. */
	public final void bind(@Nullable OfflineAlbum item, int flags) {
		this.item = item;
		this.flags = flags;
		updateData();
	}

	/** Given an active work model, fills the title and description. */
	private void updateData() {
		if (item == null) {
			title = null;

		} else {
			title = item.getTitle();
		}

		if (item == null) {
			description = null;

		} else {
			final String
					album,
					info,
					artist;
			final boolean
					showAlbum = (flags & 4) != 0,
					showArtist = (flags & 1) != 0,
					showExtended = (flags & 2) != 0;

			if (showExtended) {
				final String
						countLabel;
				String year;
				final OfflineAlbum
						track;
				track = item;
				year = "";
				final long date = ArtistRoleResolver.toLong(track.getReleaseDate());
				if (date > 0L) {
					final Calendar calendar = calendarHolder.get();
					calendar.setTimeInMillis(date);
					year = Integer.toString(calendar.get(Calendar.YEAR));
				}
				final int trackCount = track.getNbTracks();
				if (trackCount >= 0) {
					final String key;
					if (trackCount > 1) {
						key = "tracks.count.plural";
					} else {
						key = "tracks.count.single";
					}
					countLabel = FormattedText.of(key, Integer.valueOf(trackCount)).toString();

				} else {
					countLabel = null;
				}

				info = StringUtils.joinArrayOption(" - ", false, new String[]{countLabel, year});

			} else {
				info = null;
			}

			if (TextUtils.isEmpty(item.getArtist()) || !showArtist) {
				artist = null;
			} else {
				artist = item.getArtist();
			}

			if (showAlbum) {
				album = FormattedText.of("title.album", new Object[0]).toString();

			} else {
				album = null;
			}

			description = StringUtils.joinArrayOption
					(" - ", false, new String[]{album, info, artist});
		}
	}
}
