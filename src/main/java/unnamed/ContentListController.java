/*
 * Four load methods each build a chart request for a list key and pair it with a JSON converter
 * taken from the config's resolver. Each also takes the paged converter of a data mapper and a
 * callback bound to the key, and hands all of these to guard.execute. The callbacks are inner
 * PagedCallback subclasses, one per content type. Each sends errors through onFirstPage and pages
 * through onNextPage, and the subclass picks which ContentListListener method receives them.
 * Delivery goes through the inherited forEachListener, reached via the enclosing controller
 * instance.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import java.util.List;

/**
 * Loads chart lists by key and passes each page to ContentListListener listeners. Every load here asks
 * for 50 items.
 */
public final class ContentListController extends WeakListenerRegistry {
  public ContentListController(@NonNull ParserComponents dataThread, MediaInfo2 control) {
    super(dataThread, control);
  }

  /**
   * Narrowed to ContentListListener because every callback here casts each listener to that type.
   */
  public final void addListener(ContentListListener listener) {
    super.addListener(listener);
  }

  /**
   * Loads a tracks chart through TracksCallback; paging always starts at 0 here, while the other
   * loads take the caller's position.
   */
  public final void loadFirstPage(String listKey) {
    ChartSongsRequest chartSongsRequest = new ChartSongsRequest(this.dispatcher, listKey);
    ParserComponents dataThread = this.config;
    ConverterFactory factory = dataThread.resolver;
    Converter<ListParams, TrackCursorWrapper<Track, TrackCursor<Track>>> jsonConverter = factory.genericAdapter();
    int count = 50;
    ApiRequest<TrackCursorWrapper<Track, TrackCursor<Track>>> request = RequestBuilder.ofLegacy(chartSongsRequest, jsonConverter)
        .setPaging(0, count)
        .build();
    TracksCallback callback = new TracksCallback(listKey);
    BaseConverter trackItemsConverter = new TrackDataMapper().toPagedConverter();

    // The callback carries listKey, so a reply reaches listeners tagged with the list it was
    // loaded for.
    this.guard.execute(request, trackItemsConverter, callback, null);
  }

  /**
   * Loads an album chart window; position goes both into the request object and into paging, so
   * position 100 gives setPaging(100, 50).
   */
  public final void loadPage(String listKey, int position) {
    final ChartAlbumsRequest request = new ChartAlbumsRequest(this.dispatcher, listKey, position);
    final ParserComponents dataThread = this.config;
    final ConverterFactory factory = dataThread.resolver;
    final Converter<ListParams, ItemCursorWrapper<Album, ItemCursor<Album>>> jsonConverter =
        factory.pageAdapter();
    final int count = 50;
    ApiRequest<ItemCursorWrapper<Album, ItemCursor<Album>>> request_ = RequestBuilder.ofLegacy(request, jsonConverter)
        .setPaging(position, count)
        .build();
    ItemsCallback callback = new ItemsCallback(listKey);
    AlbumDataMapper dataThread_ = new AlbumDataMapper();
    BaseConverter itemsConverter = dataThread_.toPagedConverter();

    this.guard.execute(request_, itemsConverter, callback, null);
  }

  /**
   * Counterpart of addListener, with the same listener type.
   */
  public final void removeListener(ContentListListener listener) {
    super.removeListener(listener);
  }

  /**
   * Same pattern as loadPage but for artists, using the buffer adapter and ArtistsCallback.
   */
  public final void loadRecent(String listKey, int position) {
    ChartArtistsRequest chartArtistsRequest = new ChartArtistsRequest(this.dispatcher, listKey, position);
    ParserComponents dataThread = this.config;
    ConverterFactory factory = dataThread.resolver;
    Converter<ListParams, ArtistCursorWrapper<Artist, ArtistCursor<Artist>>> jsonConverter = factory.bufferAdapter();
    int count = 50;
    ApiRequest<ArtistCursorWrapper<Artist, ArtistCursor<Artist>>> request =
        RequestBuilder.ofLegacy(chartArtistsRequest, jsonConverter)
            .setPaging(position, count)
            .build();
    ArtistsCallback callback = new ArtistsCallback(listKey);
    BaseConverter artistsConverter = new ArtistDataMapper().toPagedConverter();

    this.guard.execute(request, artistsConverter, callback, null);
  }

  /**
   * Loads playlists for a chart key; replies arrive through AlbumsCallback.
   */
  public final void loadSorted(String listKey, int position) {
    ChartPlaylistsRequest request = new ChartPlaylistsRequest(this.dispatcher, listKey, position);
    ParserComponents dataThread = this.config;
    ConverterFactory factory = dataThread.resolver;
    Converter<ListParams, PlaylistWrapper<Playlist, PlaylistCursor<Playlist>>> jsonConverter =
        factory.entityListAdapter();
    int count = 50;
    RequestBuilder builder =
        RequestBuilder.ofLegacy(request, jsonConverter)
            .setPaging(position, count);
    // Set on the builder before build() so the built request carries it; this is the only load
    // here that sets a cache policy.
    builder.cachePolicy = CachePolicy.forPlaylists();
    AlbumsCallback callback = new AlbumsCallback(listKey);
    PlaylistDataMapper playlistMapper = new PlaylistDataMapper();
    BaseConverter playlistItemsConverter = playlistMapper.toPagedConverter();

    this.guard.execute(builder.build(), playlistItemsConverter, callback, null);
  }

  /**
   * Holds the list key given at load time and hands it back with every notification; subclasses
   * only choose which listener method to call.
   */
  abstract class PagedCallback<T> implements RequestResultCallback<PositionedList<T>> {
    String key;

    public PagedCallback(String key) {
      this.key = key;
    }

    /**
     * Called only from onError, with the converted error as result.
     */
    protected abstract void onFirstPage(ContentListListener listener, String key, SpongeResult result);

    protected abstract void onNextPage(ContentListListener listener, List<T> items, int count, String key);

    @Override
    public final void onError(@NonNull SpongeExceptions error) {
      ApiError apiError = ApiError.fromSpongeExceptions(error);
      ContentListController.this.forEachListener(new ListenerAction() {
        @Override
        public final void apply(Listener listener) {
          ContentListListener listener_ = (ContentListListener) listener;
          // The ApiError is cast to SpongeResult, so the value from fromSpongeExceptions must be
          // one or this throws ClassCastException.
          PagedCallback.this.onFirstPage(listener_, PagedCallback.this.key, (SpongeResult) apiError);
        }
      });
    }

    @Override
    public final void onSuccess(@NonNull PositionedList<T> result) {
      PositionedList rootResponse = result;
      // The list's position field is forwarded as the count argument, e.g. a reply with position
      // 100 reaches onAlbumsLoaded(key, items, 100).
      final int count = rootResponse.position;
      // The PositionedList itself is passed on as the items list.
      forEachListener(new PagedCallbackNotify(this, rootResponse, count));
    }

    /**
     * Events are ignored.
     */
    public void onEvent(int event) {
    }
  }

  /**
   * Album replies: errors go to onLoadError, pages to onAlbumsLoaded.
   */
  final class ItemsCallback extends PagedCallback<OfflineAlbum> {
    public ItemsCallback(String key) {
      super(key);
    }

    @Override
    protected final void onFirstPage(ContentListListener listener, String key, SpongeResult result) {
      listener.onLoadError(key, result);
    }

    @Override
    protected final void onNextPage(ContentListListener callback, List<OfflineAlbum> items,
          int count, String key) {
      callback.onAlbumsLoaded(key, items, count);
    }
  }

  /**
   * Artist replies: errors go to onRefreshError, pages to onArtistsLoaded.
   */
  final class ArtistsCallback extends PagedCallback<ArtistData> {
    public ArtistsCallback(String key) {
      super(key);
    }

    @Override
    protected final void onFirstPage(ContentListListener listener, String key, SpongeResult result) {
      listener.onRefreshError(key, result);
    }

    @Override
    protected final void onNextPage(ContentListListener callback, List<ArtistData> items,
          int count, String key) {
      callback.onArtistsLoaded(key, items, count);
    }
  }

  /**
   * Used by loadSorted: errors go to onSaveError, pages to onPlaylistsLoaded.
   */
  final class AlbumsCallback extends PagedCallback<PlaylistViewModel> {
    public AlbumsCallback(String key) {
      super(key);
    }

    @Override
    protected final void onFirstPage(ContentListListener listener, String key, SpongeResult result) {
      listener.onSaveError(key, result);
    }

    @Override
    protected final void onNextPage(ContentListListener callback, List<PlaylistViewModel> items,
          int count, String key) {
      callback.onPlaylistsLoaded(key, items, count);
    }
  }

  final class TracksCallback extends PagedCallback<OfflineTrack> {
    public TracksCallback(String key) {
      super(key);
    }

    @Override
    protected final void onFirstPage(ContentListListener listener, String key, SpongeResult result) {
      // Key and error result are dropped; listeners only get onLoadStart.
      listener.onLoadStart();
    }

    @Override
    protected final void onNextPage(ContentListListener callback, List<OfflineTrack> items,
          int count, String key) {
      // Only the items reach the listener; count and key are not passed on.
      callback.onTracksLoaded(items);
    }
  }
}
