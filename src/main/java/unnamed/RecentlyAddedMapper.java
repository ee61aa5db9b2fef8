/*
 * Builds the "recently added" horizontal-grid section from a list of albums, using one AlbumMapper
 * and clearing each mapped item's title and subtitle. Null albums and albums mapAlbum rejects are
 * dropped before the section is built. Every kept item gets a default-version tracking string
 * whose page id is the constructor's section id and whose section position is 0.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class RecentlyAddedMapper implements SimpleConverter<List<OfflineAlbum>, HomeSection>
{
	@NonNull
	private final String sectionId;

	private final int sectionPosition;

	@NonNull
	private final AlbumMapper albumMapper;

	public RecentlyAddedMapper(@NonNull String sectionId)
	{
		this(sectionId, new AlbumMapper());
	}

	private RecentlyAddedMapper(@NonNull String sectionId, @NonNull AlbumMapper albumMapper)
	{
		this.sectionId = sectionId;
		this.sectionPosition = 0;
		this.albumMapper = albumMapper;
	}

	@NonNull
	private HomeSection buildSection(@NonNull List<DynamicPageItem> items)
	{
		HomeSection homeSection = new HomeSection();
		homeSection.layout = HomeSectionLayout.HORIZONTAL_GRID;
		homeSection.linkTitle = "recently_added";
		homeSection.items = items;

		// Position counts kept items only; the section is linked first because bind reads its link
		// title.
		int position = 0;
		for (DynamicPageItem item : items)
		{
			item.section = homeSection;
			item.itemId = ItemTracking.createDefault().bind(item, position, this.sectionId, this.sectionPosition)
					.toParamString();
			position++;
		}

		homeSection.title = StringUtils.trimToString(FormattedText.of("title.filter.album.recentlyAdded"));

		return homeSection;
	}

	@Override
	public final HomeSection convert(List<OfflineAlbum> albums)
	{
		final HomeSection section;
		// A null list gives a null section; an empty one gives a section with no items.
		if (albums == null)
		{
			section = null;
		}
		else
		{
			final List<DynamicPageItem> itemList = new ArrayList<>(albums.size());

			for (OfflineAlbum album : albums)
			{
				DynamicPageItem item;
				// mapAlbum reads the album's id without a null check, so null entries are filtered
				// here first.
				if (album == null)
				{
					item = null;
				}
				else
				{
					item = this.albumMapper.mapAlbum(album);
					// albums without an id are not mapped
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
