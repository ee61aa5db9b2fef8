/*
 * Album data source that turns each lookup into a legacy request. It packs the ids into a
 * TypedBundle and lets the loader from the factory build request info from it. It then picks the
 * resolver adapter for the result type and sends the built request through the ContentRequester.
 * Both lookups use a network cache policy and a custom URL made from the action name and the ids.
 */
package unnamed;

import io.reactivex.Observable;

import java.util.Locale;

import javax.inject.Named;

public final class AlbumProvider extends BaseProvider<AlbumListModel> implements AlbumDataSource {
    private final MediaLoader service;
    private final ContentRequester requestExecutor;

    public AlbumProvider(ParserComponents config, MediaInfo2 listener,
        @Named final ObjectProvider<AlbumListModel> factory, SpongeResultFactory mapper,
        @Named Logger logger, ContentRequester executor) {
        super(config, listener, factory, mapper, logger);
        this.requestExecutor = executor;
        service = factory.getInstance();
    }

    @Override
    public final Observable<Album> fetchAlbumData(final String albumId) {
        final TypedBundle params = new TypedBundle.Builder()
            .putString("key__model_id", albumId)
            .build();
        final LegacyRequestInfo actionName =
            service.loadWithPriority("fetchAlbumData", requestFactory, params);
        final RequestBuilder<Album> builder =
            RequestBuilder.ofLegacy(actionName, config.resolver.listAdapter());
        // The URL puts the action first, so album "42" gives "fetchAlbumData/42".
        builder.customUrl = formatKey(albumId, "fetchAlbumData");
        builder.cachePolicy = CachePolicy.network();
        return requestExecutor.request(builder.build());
    }

    @Override
    public final Observable<ResourceCacheHandle> fetchAlbumSongs(final String userId,
        final String albumId) {
        final TypedBundle built = new TypedBundle.Builder()
            .putString("key__model_id", albumId)
            .putString("key__user_id", userId)
            .build();

        LegacyRequestInfo actionName =
            service.loadWithPriority("fetchAlbumSongs", requestFactory, built);
        final RequestBuilder<ResourceCacheHandle> builder =
            RequestBuilder.ofLegacy(actionName, config.resolver.sequenceAdapter());
        // The album id comes before the user id in the URL, though the parameters take the user
        // first: album "42" and user "7" give "fetchAlbumSongs/42/7".
        builder.customUrl = String.format(Locale.ENGLISH, "%s/%s/%s", "fetchAlbumSongs", albumId, userId);
        builder.cachePolicy = CachePolicy.network();
        return requestExecutor.request(builder.build());
    }
}
