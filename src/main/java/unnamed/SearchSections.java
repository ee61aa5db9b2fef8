/*
 * Builds the whole search results list once, in the constructor: a top results section followed by
 * one titled section per result kind, each wrapping a ModelAdapter whose item keys end with the
 * tag. All sections are joined into a CompositeAdapter and exposed as a ToggleSection in adapter.
 * bindData later feeds a PageBundle into the adapters: it always sets the toggle, skips the rest
 * when the bundle equals the last one, and otherwise replaces every adapter's items, using empty
 * lists for a null bundle or a null field. tracksLast moves the tracks section, and useListViews
 * picks layouts, spacing and span.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all sections for the search.
 */
public final class SearchSections {
    /**
     * The overall adapter.
     */
    @NonNull public final ToggleSection adapter;

    /**
     * Adapter to display the top results.
     */
    @NonNull private final TopResultsAdapter topResultsAdapter;

    /**
     * Adapter displaying artist results.
     */
    @NonNull private final ModelAdapter<Artist> artistsAdapter;

    /**
     * Adapter displaying album results.
     */
    @NonNull private final ModelAdapter<Album> albumsAdapter;

    /**
     * Adapter displaying playlist results.
     */
    @NonNull private final ModelAdapter<Playlist> playlistsAdapter;

    /**
     * Adapter displaying track results.
     */
    @NonNull private final ModelAdapter<Track> tracksAdapter;

    /**
     * Adapter displaying radio results.
     */
    @NonNull private final ModelAdapter<RadioMix> radiosAdapter;

    /**
     * Adapter showing channels.
     */
    @NonNull private final ModelAdapter<ContentItem> channelsAdapter;

    /**
     * Adapter showing podcasts.
     */
    @NonNull private final ModelAdapter<Show> podcastsAdapter;

    /**
     * Adapter for live streams.
     */
    @NonNull private final ModelAdapter<LiveStreamingData> liveStreamsAdapter;

    /**
     * Adapter showing users.
     */
    @NonNull private final ModelAdapter<UserProfileModel> usersAdapter;

    /**
     * Last bundle bound, compared in bindData to skip repeated updates; starts null.
     */
    @Nullable private PageBundle data;

    /**
     * Instantiates a new Search sections.
     *
     * @param tag          The tag used to differentiate views.
     * @param tracksLast   If set to true, the track section is placed last.
     * @param useListViews If set to true, the sections use the mosaic layout.
     */
    public SearchSections(@NonNull final String tag, final boolean tracksLast, final boolean useListViews) {
        // Create the overall result section
        final SearchSection topResultsSection;
        // useListViews true gives MOSAIC with span 4, false gives LIST with span 2; both feed
        // every kind section below except channels, which compute their own 4 or 2.
        final ResultLayout layout = useListViews ? ResultLayout.MOSAIC : ResultLayout.LIST;
        final int span = useListViews ? 4 : 2;
        // Starts empty; bindData supplies the real items through setItems.
        topResultsAdapter = new TopResultsAdapter(new ArrayList<ObjectTypeKey>(0));
        // Unlike the kind sections, top results get no toSection view-all header, and their
        // section key, like the channels one, carries no tag suffix.
        topResultsSection = SearchSection.create(SectionHeaderAdapter.wrap(topResultsAdapter, "Best result"),
                FormattedText.of("search.topresult").toString(),
                "section_title__top_results");
        // Create artist section
        artistsAdapter = new ModelAdapter<Artist>(useListViews ? 2131755141 : 2131755140) {
            @NonNull
            @Override
            public String getItemKey(final int position) {
                // The tag suffix keeps keys distinct between instances built with different tags,
                // e.g. an artist id "7" with tag "_a" gives "7_a".
                return getItem(position).getId2() + tag;
            }
        };
        // In list-view mode the adapter is wrapped by createPaged with a spacing decorator of 4,
        // otherwise it is used as is; the result gets a fixed label from SectionHeaderAdapter.wrap
        // and the chosen span from ResultSection.
        final ResultSection artistsResult = ResultSection.create(SectionHeaderAdapter.wrap(useListViews ? artistsAdapter.createPaged(new ItemDecorator.SpacingDecorator(4)) : artistsAdapter, "Artists result"), span);
        // toSection adds the layout and a HeaderInfo whose first argument is 4 here and whose text
        // key depends on useListViews, plus a view-all id ending in tag; SearchSection then takes
        // the trimmed title string and a tagged section key.
        final SearchSection artistsSection = SearchSection.create(artistsResult.toSection(layout, new HeaderInfo(4, FormattedText.of(useListViews ? "title.artists" : "artists.all"), "View all artists"), "artists_viewall" + tag), StringResolver.trimToString(FormattedText.of("title.artists")), "section_title__artists" + tag);
        // Album section
        albumsAdapter = new ModelAdapter<Album>(useListViews ? 2131755137 : 2131755136) {
            @NonNull
            @Override
            public String getItemKey(final int position) {
                return getItem(position).getId() + tag;
            }
        };
        // Same build as artists: paged only in list-view mode, then wrapped with the span, then
        // given a header whose first argument is 3.
        final ResultSection albumsResult = ResultSection.create(SectionHeaderAdapter.wrap(useListViews ? albumsAdapter.createPaged(new ItemDecorator.SpacingDecorator(4)) : albumsAdapter, "Albums result"), span);
        final SearchSection albumsSection = SearchSection.create(albumsResult.toSection(layout, new HeaderInfo(3, FormattedText.of(useListViews ? "title.albums" : "albums.all"), "View all albums"), "albums_viewall" + tag), StringResolver.trimToString(FormattedText.of("title.albums")), "section_title__albums" + tag);
        // Playlist section
        playlistsAdapter = new ModelAdapter<Playlist>(useListViews ? 2131755192 : 2131755190) {
            @NonNull
            @Override
            public String getItemKey(final int position) {
                // Playlists are keyed by getId2, like artists, while albums and tracks use getId.
                return getItem(position).getId2() + tag;
            }
        };
        // Same build again, with HeaderInfo argument 2 for playlists.
        final ResultSection playlistsResult = ResultSection.create(SectionHeaderAdapter.wrap(useListViews ? playlistsAdapter.createPaged(new ItemDecorator.SpacingDecorator(4)) : playlistsAdapter, "Playlists result"), span);
        final SearchSection playlistsSection = SearchSection.create(playlistsResult.toSection(layout, new HeaderInfo(2, FormattedText.of(useListViews ? "title.playlists" : "playlists.all"), "View all playlists"), "playlists_viewall" + tag), StringResolver.trimToString(FormattedText.of("title.playlists")), "section_title__playlists" + tag);

        // Track section
        tracksAdapter = new ModelAdapter<Track>(useListViews ? 2131755243 : 2131755242) {
            @NonNull
            @Override
            public String getItemKey(final int position) {
                return getItem(position).getId() + tag;
            }
        };
        final ResultSection tracksResult = ResultSection.create(SectionHeaderAdapter.wrap(useListViews ? tracksAdapter.createPaged(new ItemDecorator.SpacingDecorator(4)) : tracksAdapter, "Tracks result"), span);
        // Built here in every case, but added to the list at one of two places depending on
        // tracksLast.
        final SearchSection tracksSection = SearchSection.create(tracksResult.toSection(layout, new HeaderInfo(13, FormattedText.of(useListViews ? "title.tracks" : "tracks.all"), "View all tracks"), "tracks_viewall" + tag), StringResolver.trimToString(FormattedText.of("title.tracks")), "section_title__tracks" + tag);
        // Radio section
        radiosAdapter = new ModelAdapter<RadioMix>(useListViews ? 2131755198 : 2131755197) {
            @NonNull
            @Override
            public String getItemKey(final int position) {
                // Radios are keyed by their identifier field, not a getter.
                return getItem(position).identifier + tag;
            }
        };
        final ResultSection radiosResult = ResultSection.create(SectionHeaderAdapter.wrap(useListViews ? radiosAdapter.createPaged(new ItemDecorator.SpacingDecorator(4)) : radiosAdapter, "Radios result"), span);
        // The view-all id and section key use the word themeradios, and the header text key falls
        // back to mixes.all outside list-view mode.
        final SearchSection radiosSection = SearchSection.create(radiosResult.toSection(layout, new HeaderInfo(5, FormattedText.of(useListViews ? "title.radios" : "mixes.all"), "View all radios"), "themeradios_viewall" + tag), StringResolver.trimToString(FormattedText.of("title.radios")), "section_title__themeradios" + tag);
        // Channel section
        channelsAdapter = new ModelAdapter<ContentItem>(2131755144) {
            @NonNull
            @Override
            public String getItemKey(final int position) {
                // Channel items are keyed by their URI plus tag.
                return getItem(position).getUri() + tag;
            }
        };
        // Channels always go through createPaged, and both the spacing and the span switch between
        // 4 and 2 with useListViews.
        final ResultSection channelsResult = ResultSection.create(SectionHeaderAdapter.wrap(channelsAdapter.createPaged(new ItemDecorator.SpacingDecorator(useListViews ? 4 : 2)), "Channel result"), useListViews ? 4 : 2);
        // Passed to SearchSection without toSection, so this section has no layout, no view-all
        // header and no tag in its key.
        final SearchSection channelsSection = SearchSection.create(channelsResult, StringResolver.trimToString(FormattedText.of("title.channels")), "section_title__channels");
        // Talkshow section
        podcastsAdapter = new ModelAdapter<Show>(useListViews ? 2131755229 : 2131755227) {
            @NonNull
            @Override
            public String getItemKey(final int position) {
                // Podcasts are keyed by their key field plus tag.
                return getItem(position).key + tag;
            }
        };
        final ResultSection talkshowResult = ResultSection.create(SectionHeaderAdapter.wrap(useListViews ? podcastsAdapter.createPaged(new ItemDecorator.SpacingDecorator(4)) : podcastsAdapter, "Talkshows result"), span);
        // The talk.library title key serves as the section title and, in list-view mode, as the
        // header text too.
        final SearchSection talkshowsSection = SearchSection.create(talkshowResult.toSection(layout, new HeaderInfo(6, FormattedText.of(useListViews ? "title.talk.library" : "podcasts.all"), "View all talkshows"), "podcasts_viewall" + tag), StringResolver.trimToString(FormattedText.of("title.talk.library")), "section_title__podcasts" + tag);
        // Live stream section
        liveStreamsAdapter = new ModelAdapter<LiveStreamingData>(useListViews ? 2131755180 : 2131755179) {
            @NonNull
            @Override
            public String getItemKey(final int position) {
                // Live streams are keyed through getKey plus tag.
                return getItem(position).getKey() + tag;
            }
        };
        final ResultSection liveStreamResult = ResultSection.create(SectionHeaderAdapter.wrap(useListViews ? liveStreamsAdapter.createPaged(new ItemDecorator.SpacingDecorator(4)) : liveStreamsAdapter, "Live stream result"), span);
        // Header text keys here are title.liveradio or title.liveradio.all, depending on
        // useListViews.
        final SearchSection liveStreamSection = SearchSection.create(liveStreamResult.toSection(layout, new HeaderInfo(14, FormattedText.of(useListViews ? "title.liveradio" : "title.liveradio.all"), "View all live streams"), "liveradios_viewall" + tag), StringResolver.trimToString(FormattedText.of("title.liveradio")), "section_title__liveradios" + tag);


        // Users section
        usersAdapter = new ModelAdapter<UserProfileModel>(useListViews ? 2131755250 : 2131755245) {
            @NonNull
            @Override
            public String getItemKey(final int position) {
                // Users are keyed by their title plus tag, so two users with the same title share
                // a key.
                return getItem(position).getTitle() + tag;
            }
        };
        final ResultSection userResult = ResultSection.create(SectionHeaderAdapter.wrap(useListViews ? usersAdapter.createPaged(new ItemDecorator.SpacingDecorator(4)) : usersAdapter, "Users result"), span);
        // Last kind section built; HeaderInfo argument 15.
        final SearchSection userSection = SearchSection.create(userResult.toSection(layout, new HeaderInfo(15, FormattedText.of(useListViews ? "title.profiles" : "title.profiles.all"), "View all users"), "users_viewall" + tag), StringResolver.trimToString(FormattedText.of("title.profiles")), "section_title__users" + tag);

        // Combine all sections into one adapter
        final List<SearchSection> sections = new ArrayList<>(9);
        // Order with tracksLast false: top, artists, albums, tracks, playlists, radios, channels,
        // talkshows, live streams, users; with true, tracks move to the very end, ten sections
        // either way.
        sections.add(topResultsSection);
        sections.add(artistsSection);
        sections.add(albumsSection);
        if (!tracksLast) {
            sections.add(tracksSection);
        }
        sections.add(playlistsSection);
        sections.add(radiosSection);
        sections.add(channelsSection);
        sections.add(talkshowsSection);
        sections.add(liveStreamSection);
        sections.add(userSection);
        if (tracksLast) {
            sections.add(tracksSection);
        }
        // One ToggleSection over all sections lets bindData enable or disable the whole list with
        // one call.
        adapter = ToggleSection.wrap(CompositeAdapter.of(sections.toArray(new Section[sections.size()])));
    }

    /**
     * Bind the given set of data to the adapter sections.
     *
     * @param enabled      Whether or not the sections are enabled.
     * @param searchResult The data set.
     */
    public final void bindData(final boolean enabled, @Nullable final PageBundle searchResult) {
        // Toggle adapter
        adapter.setEnabled(enabled);
        // The toggle above runs before this check, so re-binding the same bundle still applies a
        // new enabled state.
        if (ObjectUtils.safeEquals(data, searchResult, true)) {
            return;
        }
        // Stored before the adapters are updated, so the next call compares against this bundle.
        data = searchResult;
        // Each line below substitutes an empty list when the bundle or its field is null, so
        // adapters are cleared rather than keeping stale results; top results are wrapped in a
        // PositionedList first.
        topResultsAdapter.setItems(PositionedList.wrap(searchResult != null && searchResult.items != null ? searchResult.items : new ArrayList<ObjectTypeKey>(0)));
        artistsAdapter.setItems(searchResult != null && searchResult.artist != null ? searchResult.artist.getAll() : new ArrayList<Artist>(0));
        albumsAdapter.setItems(searchResult != null && searchResult.playlist != null ? searchResult.playlist.getAll() : new ArrayList<Album>(0));
        tracksAdapter.setItems(searchResult != null && searchResult.track != null ? searchResult.track.getAll() : new ArrayList<Track>(0));
        playlistsAdapter.setItems(searchResult != null && searchResult.album != null ? searchResult.album.getAll() : new ArrayList<Playlist>(0));
        radiosAdapter.setItems(searchResult != null && searchResult.user != null ? searchResult.user.getAll() : new ArrayList<RadioMix>(0));
        podcastsAdapter.setItems(searchResult != null && searchResult.radio != null ? searchResult.radio.getAll() : new ArrayList<Show>(0));
        // The raw List cast drops the generic check so this field's list can be handed to the live
        // stream adapter.
        liveStreamsAdapter.setItems(searchResult != null && searchResult.pagingInfo != null ? (List) searchResult.pagingInfo.getAll() : new ArrayList<LiveStreamingData>(0));
        usersAdapter.setItems(searchResult != null && searchResult.channel != null ? searchResult.channel.getAll() : new ArrayList<UserProfileModel>(0));
        // This field is used directly as a list, with no getAll() call.
        channelsAdapter.setItems(searchResult != null && searchResult.comments != null ? searchResult.comments : new ArrayList<ContentItem>(0));
    }
}
