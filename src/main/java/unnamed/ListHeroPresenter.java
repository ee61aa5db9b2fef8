package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public final class ListHeroPresenter
		extends BaseHeroController<TrackListAdapter, TrackHeroHeader> {

	/** Constructor to use when creating this action controller. */
	public ListHeroPresenter(
			@NonNull final TrackListAdapter listAdapter,
			@NonNull final TrackHeroHeader header) {
		super(listAdapter, header);
	}

	/**
	 * Refreshes the header once the items are loaded.
	 *
	 * @param sections The sections being displayed.
	 */
	public final void onItemsLoaded(@Nullable List<SectionedGroupAdapter.Section<OfflineTrack>> sections) {
		// Null sections mean nothing was loaded, so the header is left as it is.
		if (sections == null) {
			return;
		}
		// Queues a refresh, then applies the adapter's current state.
		imageAdapter.scheduleScrollUpdate();
		applyState(adapter.data.state);
	}
}
