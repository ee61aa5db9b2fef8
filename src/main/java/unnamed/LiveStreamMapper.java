/*
 * Maps a base item to a live-streaming page item: the header comes from getKey and the title from
 * getAlbumCover. A type-5 picture takes its URL from getTitle when that is non-empty. A null input
 * maps to null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;

public final class LiveStreamMapper extends ItemMapper<BaseItem>
{
	public final DynamicPageItem mapLiveStream(BaseItem liveStream)
	{
		final DynamicPageItem pageItem;
		if (liveStream == null)
		{
			pageItem = null;
		}
		else
		{
			// Base mapping is called directly because this class's mapItem routes back to
			// mapLiveStream.
			pageItem = super.mapItem(liveStream);
			pageItem.header = liveStream.getKey();
			pageItem.title = liveStream.getAlbumCover();
			String title = liveStream.getTitle();
			if (!TextUtils.isEmpty(title))
			{
				Picture picture = new Picture();
				picture.url = title;
				picture.type = 5;
				pageItem.pictures = Collections.singletonList(picture);
			}
		}
		return pageItem;
	}

	@Override
	protected final ItemType itemType() {
		return ItemType.LIVESTREAMING;
	}

	@Override
	public final DynamicPageItem convert(BaseItem liveStream)
	{
		return mapLiveStream(liveStream);
	}

	@Override
	public final DynamicPageItem mapItem(BaseItem liveStream)
	{
		return mapLiveStream(liveStream);
	}
}
