/*
 * Builds the tracking string attached to page items. A caller creates an instance with a version,
 * then calls bind to copy an item's position, page, section and type-specific id into the public
 * fields. toParamString then joins the set fields as comma-separated key=value pairs in a fixed
 * order. Unset ints stay -1 and unset strings null, and both are left out of the output.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class ItemTracking
{
	private String version;
	public String itemId;
	public String itemType;
	public String pageId;
	public String sectionId;
	public int position;
	public int sectionPosition;

	private ItemTracking(@NonNull String version)
	{
		this.position = -1;
		this.pageId = null;
		this.sectionId = null;
		this.sectionPosition = -1;
		this.itemType = null;
		this.itemId = null;
		this.version = null;

		this.version = version;
	}

	public static ItemTracking createDefault()
	{
		return new ItemTracking("default");
	}

	public static ItemTracking forVersion(@NonNull LyricsConfig lyricsConfig)
	{
		// The version is the fixed prefix followed by the config's option value.
		String version = "mymusic_tests_2016aug_" + lyricsConfig.myMusicOption;
		return new ItemTracking(version);
	}

	private static void appendParam(@NonNull StringBuilder builder, @NonNull String key, int value)
	{
		// Negative values mean unset and are omitted; a comma goes before a pair only when text
		// already precedes it.
		if (value < 0)
		{
			return;
		}

		if (builder.length() > 0)
		{
			builder.append(',');
		}

		builder.append(key).append('=').append(value);
	}

	private static void appendParam(@NonNull StringBuilder builder, @NonNull String key, @Nullable String value)
	{
		if (TextUtils.isEmpty(value))
		{
			return;
		}

		if (builder.length() > 0)
		{
			builder.append(',');
		}

		builder.append(key).append('=').append(value);
	}

	public final ItemTracking bind(@NonNull DynamicPageItem item, int position, @NonNull String pageId, int sectionPosition)
	{
		HomeSection section = item.section;
		// Section id is the section's link title, so callers set item.section before binding;
		// without a section it stays null and is omitted.
		String sectionId = (section == null) ? null : section.linkTitle;

		this.position = position;
		this.pageId = pageId;
		this.sectionId = sectionId;
		this.sectionPosition = sectionPosition;
		this.itemType = item.itemType.getKey();

		Object data = item.data;
		// The cast follows the item type, so data must be of the matching class. Types without a
		// case, such as live streaming, leave itemId null and drop item_id from the string.
		switch (item.itemType)
		{
			case TRACK:
				this.itemId = ((OfflineTrack) data).getId();
				break;
			case PLAYLIST:
				this.itemId = ((PlaylistViewModel) data).getId2();
				break;
			case ARTIST:
				this.itemId = ((ArtistData) data).getArtistId();
				break;
			case ALBUM:
				this.itemId = ((OfflineAlbum) data).getId();
				break;
			case RADIO:
				this.itemId = ((RadioMix) data).identifier;
				break;
			case USER:
				this.itemId = ((UserProfile) data).userId;
				break;
			case PODCAST:
				this.itemId = ((Show) data).key;
				break;
			default:
				this.itemId = null;
				break;
		}

		return this;
	}

	public final String toParamString()
	{
		// Example: position 0, page "album/", version "default", section "related_albums" and
		// section position 0 yield
		// item_position=0,page_id=album/,version=default,section_id=related_albums,section_position=0,
		// followed by the item_type and item_id pairs when set.
		StringBuilder stringBuilder = new StringBuilder(70);
		appendParam(stringBuilder, "item_position", this.position);
		appendParam(stringBuilder, "page_id", this.pageId);
		appendParam(stringBuilder, "version", this.version);
		appendParam(stringBuilder, "section_id", this.sectionId);
		appendParam(stringBuilder, "section_position", this.sectionPosition);
		appendParam(stringBuilder, "item_type", this.itemType);
		appendParam(stringBuilder, "item_id", this.itemId);
		return stringBuilder.toString();
	}

	public final ItemTracking copy()
	{
		ItemTracking copy = new ItemTracking(this.version);
		copy.position = this.position;
		copy.itemId = this.itemId;
		copy.itemType = this.itemType;
		copy.pageId = this.pageId;
		copy.sectionId = this.sectionId;
		copy.sectionPosition = this.sectionPosition;
		return copy;
	}
}
