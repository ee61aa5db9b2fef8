/*
 * Turns offline albums into page items and builds a horizontal-grid "related_albums" section from
 * them. mapAlbums caps the list at maxItems and maps each album through mapAlbum. It hands the
 * kept items to buildSection, which links each item back to the section and gives it a tracking
 * string. The section gets a "view all" header pointing at the artist discography only when more
 * albums exist than are shown and an artist id was given.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlbumMapper extends ItemMapper<OfflineAlbum>
{
	@NonNull
	private final String pathPrefix;

	@NonNull
	private final String artistId;

	private final int maxItems;

	/**
	 * With no arguments, maxItems is 0, so mapAlbums yields a section with no items; mapAlbum and
	 * the converter methods are unaffected.
	 */
	public AlbumMapper()
	{
		this("", 0);
	}

	public AlbumMapper(@NonNull String artistId, int maxItems)
	{
		this.artistId = artistId;
		this.pathPrefix = "album/";
		this.maxItems = maxItems;
	}

	@NonNull
	private HomeSection buildSection(@NonNull List<DynamicPageItem> items, boolean hasMoreItems)
	{
		HomeSection homeSection = new HomeSection();
		homeSection.layout = HomeSectionLayout.HORIZONTAL_GRID;
		homeSection.linkTitle = "related_albums";
		homeSection.items = items;

		// Position counts only kept items, so it is each item's index in the final list. The
		// section is set before bind because bind reads the section's link title.
		int position = 0;
		for (DynamicPageItem item : items)
		{
			item.section = homeSection;
			item.itemId = ItemTracking.createDefault().bind(item, position, this.pathPrefix, 0).toParamString();
			position++;
		}

		// Example: albumCount 12 with maxItems 5 gives hasMoreItems true and a header targeting
		// "/artist/<id>/discography".
		if (hasMoreItems && !TextUtils.isEmpty(this.artistId))
		{
			ActionLink actionLink = new ActionLink();
			actionLink.label = StringUtils.trimToString(FormattedText.of("action.view.all"));
			actionLink.target = "/artist/" + this.artistId + "/discography";
			homeSection.header = actionLink;
		}

		homeSection.title = StringUtils.trimToString(FormattedText.of("title.artist.more.v2"));
		return homeSection;
	}

	public final DynamicPageItem mapAlbum(OfflineAlbum album)
	{
		final DynamicPageItem pageItem;

		// An album without an id yields null, which mapAlbums drops; the album itself must not be
		// null.
		final String albumId = album.getId();
		if (albumId == null)
		{
			pageItem = null;
		}
		else
		{
			// Calls the base mapping directly, because this class's own mapItem routes back to
			// mapAlbum.
			pageItem = super.mapItem(album);
			pageItem.header = albumId;

			final CharSequence title = album.getTitle();
			if (!TextUtils.isEmpty(title))
			{
				pageItem.title = title.toString();
			}

			final String subtitle = album.getArtist();
			if (!TextUtils.isEmpty(subtitle))
			{
				pageItem.subtitle = FormattedText.of("word.by.x", new Object[]{subtitle}).toString();
			}

			final String coverMd5 = album.getCoverMd5();
			if (!TextUtils.isEmpty(coverMd5))
			{
				Picture picture = new Picture();
				picture.md5 = coverMd5;
				picture.type = 0;
				pageItem.pictures = Collections.singletonList(picture);
			}
		}

		return pageItem;
	}

	@Override
	protected final ItemType itemType()
	{
		return ItemType.ALBUM;
	}

	public final HomeSection mapAlbums(PositionedList<? extends OfflineAlbum> albums, int albumCount)
	{
		final HomeSection section;

		if (albums == null)
		{
			section = null;
		}
		else
		{
			final List<DynamicPageItem> itemList = new ArrayList<>(albums.size());

			// count is the smaller of the list size and maxItems, and null results are skipped, so
			// the section can hold fewer than maxItems items.
			for (int i = 0, count = Math.min(albums.size(), this.maxItems); i < count; i++)
			{
				final DynamicPageItem item = mapAlbum(albums.get(i));
				if (item != null)
				{
					itemList.add(item);
				}
			}

			// albumCount is compared with the number actually kept, so albums dropped for lacking
			// an id also count toward showing the header.
			section = this.buildSection(itemList, albumCount > itemList.size());
		}

		return section;
	}

	@Override
	public final DynamicPageItem convert(OfflineAlbum album)
	{
		return mapAlbum(album);
	}

	@Override
	public final DynamicPageItem mapItem(OfflineAlbum album)
	{
		return mapAlbum(album);
	}
}
