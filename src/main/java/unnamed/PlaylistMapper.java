/*
 * Maps a playlist to a page item with the id as header, the name as title, a track-count subtitle
 * and a cover picture of the playlist's own cover type. Synced playlists also get cover texts.
 * Playlists without an id map to null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Collections;

public final class PlaylistMapper extends ItemMapper<PlaylistViewModel>
{
	@NonNull
	private KeyProvider keyprovider;

	public PlaylistMapper(@NonNull KeyProvider keyProvider)
	{
		this.keyprovider = keyProvider;
	}

	public final DynamicPageItem mapPlaylist(PlaylistViewModel playlist)
	{
		final DynamicPageItem pageItem;

		final String playlistId = playlist.getId2();
		if (playlistId == null)
		{
			pageItem = null;
		}
		else
		{
			pageItem = super.mapItem(playlist);
			pageItem.header = playlistId;

			final UserProfileModel owner = playlist.owner;
			final CharSequence description = playlist.getName();

			if (playlist.isSynced())
			{
				// The cover title is the playlist source only when an owner exists and the
				// provider key does not match the owner's title under safeEquals.
				if (owner != null && !ObjectUtils.safeEquals(this.keyprovider.getKey(), owner.getTitle(), true))
				{
					pageItem.coverTitle = playlist.getSource();
				}

				if (!CommonUtils.isEmptyText(description))
				{
					pageItem.coverSubtitle = description.toString();
				}
			}

			if (!TextUtils.isEmpty(description))
			{
				pageItem.title = description.toString();
			}

			// Track count goes through valueOrDefault with -1 as the default, then is trimmed to a
			// string; an empty label leaves the subtitle unset.
			final String subtitle = StringUtils.trimToString(LabelFormatter.trackCountLabel(ArtistRoleResolver.valueOrDefault(Integer.valueOf(playlist.getNbTracks()), -1)));

			if (!CommonUtils.isEmptyText(subtitle))
			{
				pageItem.subtitle = subtitle;
			}

			// The getCoverMd5 value goes into the picture's url field, with the playlist's
			// coverType as type.
			final String coverUrl = playlist.getCoverMd5();
			if (!TextUtils.isEmpty(coverUrl))
			{
				Picture picture = new Picture();
				picture.url = coverUrl;
				picture.type = playlist.coverType;
				pageItem.pictures = Collections.singletonList(picture);
			}

			// Playlists recognized by isLatestEpisodesPlaylist get a bell drawable as placeholder.
			if (TalkLibraryController.isLatestEpisodesPlaylist(playlist))
			{
				pageItem.placeholderRes = R.drawable.ic_bell_big;
			}
		}

		return pageItem;
	}

	@Override
	protected final ItemType itemType()
	{
		return ItemType.PLAYLIST;
	}

	@Override
	public final DynamicPageItem convert(PlaylistViewModel playlist)
	{
		return mapPlaylist(playlist);
	}

	@Override
	public final DynamicPageItem mapItem(PlaylistViewModel playlist)
	{
		return mapPlaylist(playlist);
	}
}
