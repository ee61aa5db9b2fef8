/*
 * Builds the "recently played" section from a mixed list of typed ids. convert picks one of the
 * held mappers by each entry's type and casts the id to that mapper's input type. It drops entries
 * that map to null and clears title and subtitle on the rest. buildSection then joins the items
 * into one horizontal-grid section, links each back to it, and gives each a tracking string whose
 * version comes from the lyrics config, with page id "profile/me" and section position 0.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class HomeFeedMapper implements SimpleConverter<List<TypedId>, HomeSection>
{
	@NonNull
	private final AlbumMapper albumMapper;

	@NonNull
	private final PlaylistMapper playlistMapper;

	@NonNull
	private final ArtistMapper artistMapper;

	@NonNull
	private final RadioItemConverter radioMapper;

	@NonNull
	private final UserFlowItemConverter userMapper;

	@NonNull
	private final PodcastItemConverter podcastMapper;

	@NonNull
	private final LyricsConfig config;

	@NonNull
	private final String pageId;

	private final int sectionPosition;

	@NonNull
	private final LiveStreamMapper liveStreamMapper;

	/**
	 * Creates all seven mappers fresh; the config is read from the service container at
	 * construction time.
	 */
	public HomeFeedMapper(KeyProvider keyProvider)
	{
		this(new AlbumMapper(), new PlaylistMapper(keyProvider), new ArtistMapper(), new RadioItemConverter(),
				new UserFlowItemConverter(), new PodcastItemConverter(), new LiveStreamMapper(), AppServices.getServiceContainer().lyricsConfig);
	}

	private HomeFeedMapper(@NonNull AlbumMapper albumMapper, @NonNull PlaylistMapper playlistMapper,
	                       @NonNull ArtistMapper artistMapper, @NonNull RadioItemConverter radioItemConverter,
	                       @NonNull UserFlowItemConverter userFlowItemConverter, @NonNull PodcastItemConverter podcastItemConverter,
	                       @NonNull LiveStreamMapper liveStreamMapper, @NonNull LyricsConfig config)
	{
		this.podcastMapper = podcastItemConverter;
		this.config = config;
		this.pageId = "profile/me";
		this.sectionPosition = 0;
		this.albumMapper = albumMapper;
		this.playlistMapper = playlistMapper;
		this.artistMapper = artistMapper;
		this.radioMapper = radioItemConverter;
		this.liveStreamMapper = liveStreamMapper;
		this.userMapper = userFlowItemConverter;
	}

	@NonNull
	private HomeSection buildSection(@NonNull List<DynamicPageItem> items)
	{
		HomeSection homeSection = new HomeSection();
		homeSection.layout = HomeSectionLayout.HORIZONTAL_GRID;
		homeSection.linkTitle = "recently_played";
		homeSection.items = items;

		int position = 0;
		// Section is assigned before bind, which takes the section id from the section's link
		// title.
		for (DynamicPageItem item : items)
		{
			item.section = homeSection;
			// Example: the third kept item gets position 2, page id "profile/me", section_id
			// "recently_played" and section_position 0.
			item.itemId = ItemTracking.forVersion(this.config).bind(item, position, this.pageId, this.sectionPosition)
					.toParamString();
			position++;
		}

		homeSection.title = StringUtils.trimToString(FormattedText.of("title.recentlyPlayed"));

		return homeSection;
	}

	@Override
	public final HomeSection convert(List<TypedId> items)
	{
		final HomeSection homeSection;

		// A null list yields a null section, while an empty list yields a section with no items.
		if (items == null)
		{
			homeSection = null;
		}
		else
		{
			final List<DynamicPageItem> itemList = new ArrayList<>(items.size());

			for (TypedId itemData : items)
			{
				DynamicPageItem item;
				if (itemData == null)
				{
					item = null;
				}
				else
				{
					// The cast must match the type tag, or it throws ClassCastException; types
					// outside the seven cases map to null and are dropped.
					switch (itemData.type)
					{
						case ALBUM:
							item = this.albumMapper.mapAlbum((OfflineAlbum) itemData.id);
							break;
						case PLAYLIST:
							item = this.playlistMapper.mapPlaylist((PlaylistViewModel) itemData.id);
							break;
						case ARTIST:
							item = this.artistMapper.mapArtist((ArtistData) itemData.id);
							break;
						case RADIO:
							item = this.radioMapper.toRadioItem((RadioMix) itemData.id);
							break;
						case USER:
							item = this.userMapper.toUserFlowItem((UserProfileModel) itemData.id);
							break;
						case PODCAST:
							item = this.podcastMapper.toPodcastItem((Show) itemData.id);
							break;
						case LIVE_STREAMING:
							item = this.liveStreamMapper.mapLiveStream((BaseItem) itemData.id);
							break;
						default:
							item = null;
							break;
					}

					if (item == null)
					{
						item = null;
					}
					else
					{
						// Titles and subtitles set by the mappers are discarded for every item in
						// this section.
						item.title = null;
						item.subtitle = null;
					}
				}

				// Null entries, unmatched types and items a mapper rejected are all skipped, so
				// positions count only kept items.
				if (item != null)
				{
					itemList.add(item);
				}
			}

			homeSection = buildSection(itemList);
		}

		return homeSection;
	}
}
