/*
 * Maps artist data to a page item with the id as header, the name as title, a fan-count subtitle,
 * a type-1 picture by URL and a target of "/artist/" plus the id; artists without an id map to
 * null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;

public final class ArtistMapper extends ItemMapper<ArtistData>
{
	public final DynamicPageItem mapArtist(ArtistData artist)
	{
		final DynamicPageItem pageItem;

		final String artistId = artist.getArtistId();
		if (artistId == null)
		{
			pageItem = null;
		}
		else
		{
			// Base mapping is called directly because this class's mapItem routes back to
			// mapArtist.
			pageItem = super.mapItem(artist);
			pageItem.header = artistId;

			final CharSequence name = artist.getName();
			if (!TextUtils.isEmpty(name))
			{
				pageItem.title = name.toString();
			}

			// The fan number goes through valueOrDefault with -1 as the default before formatting,
			// and the subtitle is kept only when the resulting label is non-empty.
			final String fanCount = StringUtils.toStringOrDefault(LabelFormatter.fanCountLabel(ArtistRoleResolver.valueOrDefault(artist.getFansNumber(), -1)), null);
			if (!CommonUtils.isEmptyText(fanCount))
			{
				pageItem.subtitle = fanCount;
			}

			final String coverUrl = artist.getPictureUrl();
			if (!CommonUtils.isEmptyText(coverUrl))
			{
				Picture picture = new Picture();
				picture.url = coverUrl;
				picture.type = 1;
				pageItem.pictures = Collections.singletonList(picture);
			}

			pageItem.target = "/artist/" + artistId;
		}

		return pageItem;
	}

	@Override
	protected final ItemType itemType()
	{
		return ItemType.ARTIST;
	}

	@Override
	public final DynamicPageItem convert(ArtistData artist)
	{
		return mapArtist(artist);
	}

	@Override
	public final DynamicPageItem mapItem(ArtistData artist)
	{
		return mapArtist(artist);
	}
}
