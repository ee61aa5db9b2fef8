/*
 * Fetches one live stream's data. fetchLiveStream packs the id into a TypedBundle and has the
 * inherited model turn it into request info through the inherited request factory. It then wraps
 * that with a list converter from the session's ConverterFactory and hands the built ApiRequest to
 * the ContentRequester. The Observable the requester returns is passed straight back.
 */
package unnamed;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

/**
 * Default implementation of {@link LiveStreamDataProvider}.
 *
 */
public final class LiveStreamDataProviderImpl extends BaseProvider<LiveStreamRequestFactory> implements LiveStreamDataProvider {

    /**
     * Performs the actual request; it is the only state this class adds on top of BaseProvider.
     */
    @NonNull
    private final ContentRequester requester;

    /**
     * @param session           the session that will be used to perform the action
     * @param mediaInfo
     * @param objectProvider
     * @param requester         used to request data
     * @param errorFactory
     * @param logger
     */
    public LiveStreamDataProviderImpl(@NonNull ParserComponents session, @NonNull MediaInfo2 mediaInfo, @NonNull ObjectProvider<LiveStreamRequestFactory> objectProvider, @NonNull ContentRequester requester, @NonNull SpongeResultFactory errorFactory, @NonNull Logger logger) {

        super(session, mediaInfo, objectProvider, errorFactory, logger);

        this.requester = requester;
    }

    @NonNull
    @Override
    public Observable<BaseItem> fetchLiveStream(@NonNull String sharedContentId) {

        // config, model and requestFactory are not declared in this class; they come from
        // BaseProvider.
        final ParserComponents session = this.config;

        // The id travels in the bundle under this key; no check for an empty id is made here.
        final TypedBundle params = new TypedBundle.Builder()
                .putString("key__live_stream_id", sharedContentId)
                .build();

        final LegacyRequestInfo requestInfo = model.loadWithPriority("liveStream_fetchData", requestFactory, params);

        final ConverterFactory resolver = session.resolver;

        final RequestBuilder requestBuilder = RequestBuilder.ofLegacy(requestInfo, resolver.wrap(resolver.newListConverter()));
        // Every fetch gets a refresh cache policy and zero connect and read timeouts. They are set
        // before build so the ApiRequest carries them.
        requestBuilder.cachePolicy = CachePolicy.refresh();
        requestBuilder.connectTimeout = 0L;
        requestBuilder.readTimeout = 0L;
        final ApiRequest request = requestBuilder.build();

        return requester.request(request);
    }
}
