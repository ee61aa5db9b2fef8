/*
 * Builds the "recently updated" horizontal-grid section from a list of playlists. Null playlists
 * and those mapPlaylist rejects are dropped, and the title and subtitle of kept items are cleared.
 * Each item is linked to the section and given a default-version tracking string, with the
 * constructor's section id as page id and section position 0.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class RecentlyUpdatedMapper implements SimpleConverter<List<PlaylistViewModel>, HomeSection>
{
	@NonNull
	private final String sectionId;

	private final int sectionPosition;

	@NonNull
	private final PlaylistMapper playlistMapper;

	/**
	 * The key provider goes to the playlist mapper, where it decides whether a synced playlist
	 * shows its source as cover title.
	 */
	public RecentlyUpdatedMapper(@NonNull String sectionId, KeyProvider keyProvider)
	{
		this(sectionId, new PlaylistMapper(keyProvider));
	}

	private RecentlyUpdatedMapper(@NonNull String sectionId, @NonNull PlaylistMapper playlistMapper)
	{
		this.sectionId = sectionId;
		this.sectionPosition = 0;
		this.playlistMapper = playlistMapper;
	}

	@NonNull
	private HomeSection buildSection(@NonNull List<DynamicPageItem> items)
	{
		HomeSection homeSection = new HomeSection();
		homeSection.layout = HomeSectionLayout.HORIZONTAL_GRID;
		homeSection.linkTitle = "recently_updated";
		homeSection.items = items;

		int position = 0;
		for (DynamicPageItem item : items)
		{
			item.section = homeSection;
			item.itemId = ItemTracking.createDefault().bind(item, position, this.sectionId, this.sectionPosition)
					.toParamString();
			// Position counts kept items only, and the section is linked before bind reads its
			// link title.
			position++;
		}

		homeSection.title = StringUtils.trimToString(FormattedText.of("title.filter.playlist.recentlyUpdated"));

		return homeSection;
	}

	@Override
	public final HomeSection convert(List<PlaylistViewModel> playlists)
	{
		final HomeSection section;

		// A null list gives a null section; an empty one gives a section with no items.
		if (playlists == null)
		{
			section = null;
		}
		else
		{
			final List<DynamicPageItem> itemList = new ArrayList<>(playlists.size());

			for (PlaylistViewModel playlist : playlists)
			{
				DynamicPageItem item;
				// mapPlaylist reads the id without a null check, so null entries are filtered here
				// first.
				if (playlist == null)
				{
					item = null;
				}
				else
				{
					item = this.playlistMapper.mapPlaylist(playlist);
					// playlists without an id are not mapped
					if (item != null)
					{
						item.title = null;
						item.subtitle = null;
					}
				}

				if (item != null)
				{
					itemList.add(item);
				}
			}

			section = buildSection(itemList);
		}

		return section;
	}
}
