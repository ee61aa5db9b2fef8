/*
 * Builds every converter that turns a ListParams response stream into a typed result. Each public
 * adapter method assembles a JsonParser-level converter from the new* builders, which draw tables,
 * DAOs and helpers from the shared CacheDatabase. It then passes that converter through wrap or
 * wrapWith, so a GatewayConverter checks the response envelope before the inner converter runs.
 * Every call builds fresh instances, and the factory keeps only its three final references, so
 * callers can configure a returned object (setMarkCached, withFlag) without touching any other.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;

import java.util.List;

/**
 * The factory for all converters
 */
public final class ConverterFactory {

  /**
   * Mapper source given to every GatewayConverter built here; it supplies the ObjectMapper each
   * JsonParser is created with.
   */
  @NonNull
  private final ObjectMapperProvider cache;
  /**
   * Read only by newJsonListDecoder; no other builder in the factory logs.
   */
  @NonNull
  private final Logger logger;
  /**
   * Public, so code outside the factory can read the same CacheDatabase the converters are built
   * on.
   */
  @NonNull
  public final CacheDatabase dependencies;

  public ConverterFactory(@NonNull ObjectMapperProvider mapperProvider,
      @NonNull CacheDatabase deps, @NonNull Logger logger) {
    this.cache = mapperProvider;
    this.dependencies = deps;
    this.logger = logger;
  }

    /**
     * A new parser over the album table on each call, so no two adapters share an AlbumParser
     * instance.
     */
    @NonNull
    private AlbumParser newObjectConverter() {
        return new AlbumParser(dependencies.albumFormatter);
    }

    @NonNull
    private ListDbConverter.ListDbRecordFactory newTimedConverter() {
        // A genre-backed converter inside its record factory, rebuilt per call, so defaultAdapter
        // and newContextualListConverter each get their own.
        return new ListDbConverter.ListDbRecordFactory(new ListDbConverter(dependencies.genreDao));
    }

    @NonNull
    private RecentlyPlayedConverter newNamedConverter(@NonNull final String itemId) {
        // Gets its own ItemListDbConverter from newSettingsConverter rather than sharing the one
        // settingsAdapter builds.
        return new RecentlyPlayedConverter(dependencies, newSettingsConverter(), itemId);
    }

    @NonNull
    private UserTrackConverter.Factory newKeyedConverter(@NonNull String userId) {
        // Scopes the user tracks table to userId; stringAdapter and newRichConverter reach this
        // with their id.
        return new UserTrackConverter.Factory(
                new UserTrackConverter(dependencies.userTracksTable, userId));
    }

    @NonNull
    public final EpisodeDbConverter newCursorStore() {
        return new EpisodeDbConverter(dependencies.episodeDao);
    }

    @NonNull
    public final ItemListDbConverter newSettingsConverter() {
        return new ItemListDbConverter(dependencies.jsonEntityDao);
    }

    @NonNull
    public final UserConverter newPlainConverter() {
        return new UserConverter(dependencies.dataStore);
    }

    @NonNull
    public final UserConverter.Factory newPlainConverterAdapter() {
        return new UserConverter.Factory(newPlainConverter());
    }

    @NonNull
    public final ListItemDbConverter.ListItemDbRecordFactory newEntityAdapter() {
        return new ListItemDbConverter.ListItemDbRecordFactory(newEntityConverter());
    }

    @NonNull
    public final ItemDbConverter newListConverter() {
        return new ItemDbConverter(dependencies.liveStreamDao);
    }

    @NonNull
    public final ItemDbConverter.ItemDbRecordFactory newListAdapter() {
        return new ItemDbConverter.ItemDbRecordFactory(newListConverter());
    }

    @NonNull
    public final ShowListDbConverter.ShowListRecordFactory newUserAdapter() {
        return new ShowListDbConverter.ShowListRecordFactory(newTrackListConverter());
    }

    @NonNull
    public final ThemeRadioDbConverter.CursorFactory newSongAdapter() {
        return new ThemeRadioDbConverter.CursorFactory(newSongConverter());
    }

    @NonNull
    public final ListItemDbConverter newEntityConverter() {
        return new ListItemDbConverter(dependencies.itemStore);
    }

    @NonNull
    public final ThemeRadioDbConverter newSongConverter() {
        return new ThemeRadioDbConverter(dependencies.themeRadiosTable);
    }

  public final Converter<ListParams, GenreCursor> defaultAdapter() {
    return wrap(newTimedConverter());
  }

  /**
   * Wrap the parser with the gateway converter
   *
   * @param delegate the parser
   * @return a wrapped converter
   */
  @NonNull
  public final <T> Converter<ListParams, T> wrap(@NonNull Converter<JsonParser, T> delegate) {
    // Every adapter built through wrap gets ErrorHandler.RETHROW for an "error" object in the
    // response; only entityAdapter and flaggedAdapter pick another handler through wrapWith.
    return new JsonConverters.GatewayConverter<>(delegate, this.cache, ErrorHandler.RETHROW);
  }

  /**
   * Wrap the parser with the gateway converter with a specific error handler
   *
   * @param delegate the parser
   * @param handler  the error handler
   * @return a wrapped converter
   */
  @NonNull
  public final <T> Converter<ListParams, T> wrapWith(@NonNull Converter<JsonParser, T> delegate,
      @NonNull ErrorHandler handler) {
    return new JsonConverters.GatewayConverter<>(delegate, this.cache, handler);
  }

  /**
   * @param id the id of the playlist
   * @return a playlist adapter
   */
  public final Converter<ListParams, Playlist> entityAdapter(final @NonNull String id) {
    // The id only keys the PlaylistLinkErrorHandler; the ListItemDbConverter itself is built
    // without it.
    return wrapWith(this.newEntityConverter(), this.newOptionConverter(id));
  }

  /**
   * @return a wrapper of a playlistForUser
   */
  public final Converter<ListParams, PlaylistForUserWrapper> compositeAdapter(
      final @NonNull String dataId,
      final @Nullable String titleCommunity,
      final @Nullable String langLang
      ) {
    return wrap(this.newCompositeConverter(dataId, titleCommunity, langLang));
  }

  public final Converter<ListParams, PlaylistForUserWrapper> keyedAdapter(
      final @NonNull String userId, final boolean profile) {
    // setMarkCached is applied to the factory before wrapping; the chained result is what gets wrapped.
    return wrap(this.newTitleConverter(userId).setMarkCached(profile));
  }

  @NonNull
  public final TaggedItemConverter newCompositeConverter(final @NonNull String dataId,
      final @Nullable String titleCommunity, final @Nullable String langLang) {
    // The converter receives the whole dependencies object and, separately, its
    // playlistsForUserTable.
    return new TaggedItemConverter(dependencies, this.dependencies.playlistsForUserTable, dataId,
        titleCommunity, langLang);
  }

    public final Converter<ListParams, Outcome> settingsAdapter() {
        return wrap(this.newSettingsConverter());
    }

  public final Converter<ListParams, Outcome> namedAdapter(final @NonNull String currentId) {
    return wrap(this.newNamedConverter(currentId));
  }

  public final Converter<ListParams, PlaylistTrackCursorWrapper> flaggedAdapter(final @NonNull String id, final boolean flag) {
    // The paged converter and its error handler are keyed by the same id, so server errors are
    // handled for the playlist being paged.
    return wrapWith(this.newPagedConverter(id, flag), this.newOptionConverter(id));
  }

  /**
   * @return a boolean wrapper
   */
  public final Converter<ListParams, Boolean> booleanAdapter() {
    return wrap(new BooleanConverter());
  }

  public final Converter<ListParams, UserTrackCursorWrapper> stringAdapter(final @NonNull String id) {
    return wrap(this.newKeyedConverter(id));
  }

  public final Converter<ListParams, ThemeRadioForUserCursorWrapper> itemAdapter(final @NonNull String playlistId, final boolean onResultCallback) {
    // As in keyedAdapter, the flag is set on the factory through setMarkCached, and the returned
    // factory is what gets wrapped.
    return wrap(this.newAlbumConverter(playlistId).setMarkCached(onResultCallback));
  }

  public final Converter<ListParams, TrackCursorWrapper<Track, TrackCursor<Track>>> genericAdapter() {
    return wrap(newJsonListAdapter());
  }

  public final Converter<ListParams, UserResult> dataAdapter(final @NonNull String id) {
    return wrap(this.newRichConverter(id));
  }

  public final Converter<ListParams, AlbumForUserCursorWrapper> profileAdapter(final @NonNull String profileId, final boolean flag) {
    // profileId reaches AlbumForUserParser as its cycle argument, and withFlag is applied to the
    // cursor factory before wrapping.
    return wrap(newItemConverter(profileId).withFlag(flag));
  }

  @NonNull
  public final AlbumForUserParser.AlbumForUserCursorFactory newItemConverter(final @NonNull String cycle) {
    return new AlbumForUserParser.AlbumForUserCursorFactory(new AlbumForUserParser(dependencies.albumsForUserDao, cycle));
  }

  public final Converter<ListParams, Album> listAdapter() {
    return wrap(newObjectConverter());
  }

  public final Converter<ListParams, PlaylistTrackCursorWrapper> cachedAdapter(final @NonNull String id, final boolean flag) {
    // PlaylistSongsParser receives a paged converter built with the same id and flag, next to the
    // item store, so both work on one playlist.
    return wrap(new PlaylistSongsParser(
        dependencies,
        newPagedConverter(id, flag),
        dependencies.itemStore,
        id));
  }

  public final Converter<ListParams, ResourceCacheHandle> sequenceAdapter() {
    // Pairs a fresh album parser with a fresh refreshing-list factory; neither is shared with
    // listAdapter or genericAdapter.
    return wrap(new TrackListParser(this.dependencies, this.newObjectConverter(), newJsonListAdapter()));
  }

  @NonNull
  public final ContextualConverter.Factory newAlbumConverter(@NonNull String playlistId) {
    return new ContextualConverter.Factory(new ContextualConverter(dependencies.themeRadiosQueryTable, playlistId));
  }

  @NonNull
  public final RadioPlaylistConverter newContextualListConverter(@NonNull String id) {
    return new RadioPlaylistConverter(dependencies, dependencies.themeRadiosQueryTable, newTimedConverter(), id);
  }

  public final Converter<ListParams, ArtistForUserCursorWrapper> optionAdapter(final @NonNull String id, final boolean requestId) {
    // The TaggedCursorAdapter is built inline rather than through a new* builder, and requestId
    // becomes its markCached flag.
    return wrap(new TaggedConverter.TaggedCursorAdapter(new TaggedConverter(dependencies
        .artistsForUserDao, id)).setMarkCached(requestId));
  }

    /**
     * @return a cursor on users, each one marked as followed
     */
    public final Converter<ListParams, UserCursor> decodingAdapter() {
        return wrap(new UserConverter.Factory(new UserConverter(dependencies.dataStore) {
            @Override
            protected final User parse(JsonParser parser, ParseContext ctx) {
                // super.parse runs first, so isAFollowing is set on the finished user and
                // overrides whatever parsing stored there.
                User user = super.parse(parser, ctx);
                user.isAFollowing = true;
                return user;
            }
        }));
    }

  public final Converter<ListParams, PairedCacheHandle> streamAdapter(final @NonNull String streamId, final boolean langTitle) {
    return wrap(this.newStreamConverter(streamId, langTitle));
  }

  public final Converter<ListParams, UserCursor> plainAdapter() {
    return wrap(this.newPlainConverterAdapter());
  }

  @NonNull
  public final PagedConverter.Factory newPagedConverter(
      @NonNull String id, boolean value) {
    // The same value is applied twice: through setMarkAsCached on the PagedConverter and through
    // setMarkCached on its Factory, so both layers always agree.
    return new PagedConverter.Factory(new PagedConverter(dependencies.tracksForPlaylistTable, id)
        .setMarkAsCached(value)).setMarkCached(value);
  }

  @NonNull
  public final UserDataLoader newRichConverter(
      @NonNull String cacheKey) {
    // cacheKey scopes each sub-converter built here (the keyed, item, title and named converters),
    // all created fresh and combined with shared tables from dependencies.
    return new UserDataLoader(dependencies,
        cacheKey,
        newKeyedConverter(cacheKey),
        newItemConverter(cacheKey),
        newTitleConverter(cacheKey),
        newPlainConverter(),
        newNamedConverter(cacheKey),
        dependencies.itemStore,
        dependencies.artistDao,
        dependencies.albumFormatter,
        dependencies.podcastTable,
        dependencies.themeRadiosTable,
        dependencies.albumSource);
  }

  /**
   * @return a converter for a playlistForUser
   */
  @NonNull
  public final IdentifiedItemConverter.IdentifiedItemRecordFactory newTitleConverter(@NonNull String cacheKey) {
    return new IdentifiedItemConverter.IdentifiedItemRecordFactory(
        new IdentifiedItemConverter(dependencies.playlistsForUserTable, cacheKey));
  }

    @NonNull
    public final ShowsWithLatestEpisodeConverter newStreamConverter(
            @NonNull String id,
            boolean flag
    ) {
        // The podcasts-for-user factory is scoped to id and takes flag through setMarkCached; a
        // fresh EpisodeDbConverter.CursorAdapter is passed alongside it.
        return new ShowsWithLatestEpisodeConverter(
                dependencies,
                dependencies.episodeDao,
                dependencies.podcastTable,
                new TaggedListConverter.TaggedListRecordFactory(
                        new TaggedListConverter(dependencies.podcastsForUserTable, id)
                ).setMarkCached(flag),
                newCursorAdapter()
        );
    }

    public final Converter<ListParams, ItemCursorWrapper<Album, ItemCursor<Album>>> pageAdapter() {
        return wrap(newObjectAdapter());
    }

  /**
   * @param cacheKey the cacheKey
   * @return an error handler for the given key
   */
  @NonNull
  public final PlaylistLinkErrorHandler newOptionConverter(@NonNull String cacheKey) {
    // The handler reads itemStore for cacheKey; entityAdapter and flaggedAdapter pass their
    // playlist id here.
    return new PlaylistLinkErrorHandler(dependencies.itemStore, cacheKey);
  }

  public final Converter<ListParams, ArtistCursorWrapper<Artist, ArtistCursor<Artist>>> bufferAdapter() {
    return wrap(newBufferAdapter());
  }

  public final Converter<ListParams, PlaylistWrapper<Playlist, PlaylistCursor<Playlist>>> entityListAdapter() {
    return wrap(this.newEntityAdapter());
  }

  /**
   * @return a converter for a list of shows
   */
  public final Converter<ListParams, PodcastWrapper<Podcast, PodcastCursor<Podcast>>> userListAdapter() {
    return wrap(this.newUserAdapter());
  }

    public final Converter<ListParams, DualCacheHandle> radioAdapter() {
        // ArtistDetailConverter gets its own artist cursor adapter and refreshing-list factory, so
        // the instances behind bufferAdapter and genericAdapter stay separate.
        return wrap(
                new ArtistDetailConverter(
                        dependencies,
                        dependencies.artistDao,
                        newBufferAdapter(),
                        this.newJsonListAdapter()
                )
        );
    }

  public final Converter<ListParams, ArtistCursorWrapper<Artist, ArtistCursor<Artist>>> wrappedAdapter() {
    // Hands RelatedArtistsConverter the bare ArtistConverter, not the cursor adapter that
    // bufferAdapter wraps.
    return wrap(new RelatedArtistsConverter(newBufferConverter()));
  }

  public final Converter<ListParams, AppNotificationCursorHolder> bundleAdapter() {
    // appNotificationDao is used twice: by the AppNotificationConverter inside the cursor factory
    // and by VersionedConverter itself.
    return wrap(
        new VersionedConverter(
            dependencies,
            new AppNotificationConverter.AppNotificationCursorFactory(
                new AppNotificationConverter(dependencies.appNotificationDao)),
            dependencies.appNotificationDao));
  }

  public final Converter<ListParams, String> textAdapter() {
    return wrap(new JsonStringCacheLoader());
  }

  public final Converter<ListParams, List<StringTriple>> listOfItemsAdapter() {
    // ListConverter.of applies the StringTriple model converter across the response list, which
    // yields a List of StringTriple.
    return wrap(ListConverter.of(new ModelConverter<>(StringTriple.class)));
  }

  /**
   * @return a converter for an arl holder
   */
  public final Converter<ListParams, ArlHolder> singleItemAdapter() {
    return wrap(new ModelConverter<>(ArlHolder.class));
  }

  public final Converter<ListParams, UserSession> tagAdapter() {
    // Same shape as singleItemAdapter; only the model class bound to ModelConverter differs.
    return wrap(new ModelConverter<>(UserSession.class));
  }

  @NonNull
  public final RefreshingConverter.Factory newJsonListAdapter() {
    return new RefreshingConverter.Factory(newJsonListDecoder());
  }

  @NonNull
  public final RefreshingConverter newJsonListDecoder() {
    // The only builder that uses the factory's logger; the decoder also reads albumSource.
    return new RefreshingConverter(dependencies.albumSource, this.logger);
  }

  @NonNull
  public final ArtistConverter.ArtistCursorAdapter newBufferAdapter() {
    return new ArtistConverter.ArtistCursorAdapter(newBufferConverter());
  }

    /**
     * @return a converter for an artist
     */
    @NonNull
    public final ArtistConverter newBufferConverter() {
        return new ArtistConverter(dependencies.artistDao);
    }

  @NonNull
  public final AlbumParser.AlbumCursorFactory newObjectAdapter() {
    // Used by pageAdapter; each call also makes a new AlbumParser through newObjectConverter.
    return new AlbumParser.AlbumCursorFactory(newObjectConverter());
  }

    @NonNull
    public final ShowListDbConverter newTrackListConverter() {
        return new ShowListDbConverter(dependencies.podcastTable);
    }

    /**
     * @return a converter for a cursor
     */
    @NonNull
    public final EpisodeDbConverter.CursorAdapter newCursorAdapter() {
        // Builds a new EpisodeDbConverter for each adapter.
        return new EpisodeDbConverter.CursorAdapter(newCursorStore());
    }

}
