/*
 * Loads pages of album releases for an id, either pushed to registered ChannelListener objects
 * through PageCallback or returned as an Observable for the caller to subscribe to. Both paths
 * build a GenreReleasesRequest, wrap it with RequestBuilder.ofLegacy and the resolver's page
 * adapter, set matching paging, and convert the result with AlbumDataMapper's paged converter.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import io.reactivex.Observable;

public final class BrowseRepository extends WeakListenerRegistry {

    public BrowseRepository(@NonNull final ParserComponents config, MediaInfo2 view) {
        super(config, view);
    }

    public final void addListener(ChannelListener listener) {
        super.addListener(listener);
    }


    @Deprecated
    public final void loadFirstPage(@NonNull final String id) {
        // The same 0 and 50 are given to setPaging below, so changing one without the other would
        // leave the request and the builder paging out of step.
        final GenreReleasesRequest request = new GenreReleasesRequest(dispatcher, id, 0, 50);
        guard.execute(RequestBuilder.ofLegacy(request, config.resolver.pageAdapter()).setPaging(0, 50).build(), new AlbumDataMapper().toPagedConverter(), new PageCallback(id), null);
    }

    public final Observable<PositionedList<OfflineAlbum>> fetchPage(@NonNull final String id, final int index, final int limit,
                                       @NonNull final CachePolicy cache) {
        final GenreReleasesRequest request = new GenreReleasesRequest(dispatcher, id, index, limit);
        final RequestBuilder builder = RequestBuilder.ofLegacy(request, config.resolver.pageAdapter()).setPaging(index, limit);
        // The builder is new on each call, so the caller's cache policy applies to this request
        // only.
        builder.cachePolicy = cache;

        // Nothing here reaches listeners; the converted page goes only to subscribers of the
        // returned Observable.
        return config.apiClient
                .execute(builder.build())
                .map(ResultConverters.toFunction(new AlbumDataMapper().toPagedConverter()));
    }

    public final void removeListener(ChannelListener listener) {
        super.removeListener(listener);
    }

    /**
     * Receives the result of loadFirstPage and, through forEachListener, passes success as
     * onTracks and failure as onError to each ChannelListener.
     */
    final class PageCallback implements RequestResultCallback<PositionedList<OfflineAlbum>> {

        private String query;

        public PageCallback(String query) {
            this.query = query;
        }

        public void onEvent(int event) { }

        @Override
        public void onSuccess(@NonNull PositionedList<OfflineAlbum> items) {
            final PositionedList<OfflineAlbum> data = items;
            forEachListener(new ListenerAction() {
                @Override
                public void apply(Listener listener) {
                    ((ChannelListener) listener).onTracks(data);
                }
            });

        }

        @Override
        public void onError(@NonNull SpongeExceptions exceptions) {
            final ApiError error = ApiError.fromSpongeExceptions(exceptions);
            forEachListener(new ListenerAction() {
                @Override
                public void apply(Listener listener) {
                    ((ChannelListener) listener).onError();
                }
            });

        }
    }
}
