package unnamed;

import android.support.annotation.NonNull;

/**
 * Hero controller pairing the artist page adapter with an AlbumHeroHeader.
 */
public final class AlbumHeroPresenter
		extends BaseHeroController<ArtistPageAdapter, AlbumHeroHeader> {

	/** Constructor to use when creating this action controller. */
	public AlbumHeroPresenter(
			@NonNull final ArtistPageAdapter
					listAdapter,
			@NonNull final AlbumHeroHeader header) {

		super(
				listAdapter,
				header);
	}

	/** Passes the given data to the adapter and refreshes the header. */
	public final void bindData(
			@NonNull final IndexCursor newSections,
			@NonNull final
			    PlaylistData newPlaylist,
			@NonNull final
				HomeSection newSedRadio,
			@NonNull final AlbumsCursor newSongsRadios,
			@NonNull final String artistTitle,
			@NonNull final PlaylistData optArtistSedRadio) {

		final ArtistPageAdapter adapter_;

		adapter_ = this.adapter;

		// The adapter gets the new data before the refresh, so applyState reads the mode derived
		// from it.
		adapter_.setData(
				newSections,
				newPlaylist,
				newSedRadio,
				newSongsRadios,
				artistTitle,
				optArtistSedRadio);
		imageAdapter.scheduleScrollUpdate();
		applyState(adapter_.mode);
	}
}
