/*
 * Implements the onboarding catalog calls on top of the network layer. Each fetch method puts the
 * current user's key, plus the model ids for fetchByIds, into a TypedBundle. It asks the factory
 * held by requestFactoryHolder for the request of a fixed type and converts it with RequestBuilder
 * using the parser config's settings adapter. It then turns caching off and hands the built
 * ApiRequest to the executor. fetchSummaries also deserialises the response label into a
 * ReonboardStep with the Jackson mapper from sessionStore.
 */
package unnamed;

import io.reactivex.functions.Function;

import io.reactivex.Single;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class OnboardingServiceImpl implements CatalogSource {

    /**
     * The request factory
     */
    @NonNull
    private final ObjectProvider<OnboardingRequestFactory> requestFactoryHolder;
    /**
     * Provider of the object mapper used to read the reonboard step.
     */
    @NonNull
    final ObjectMapperProvider sessionStore;
    /**
     * Base request executor for network data.
     */
    @NonNull
    private final ContentRequester requestExecutor;
    /**
     * The parser config
     */
    @NonNull
    private final ParserComponents appConfig;
    /**
     * The context passed to the built requests.
     */
    @NonNull
    private final MediaInfo2 requestContext;
    /**
     * Provider of the current user's id.
     */
    @NonNull
    private final KeyProvider userSession;

    /**
     * A new instance of OnboardingServiceImpl
     *
     * @param requestExecutor a base request executor for network data.
     */
    public OnboardingServiceImpl(@NonNull final ContentRequester requestExecutor, @NonNull final ParserComponents appConfig, @NonNull final ObjectProvider<OnboardingRequestFactory> requestFactoryProvider, @NonNull final MediaInfo2 requestContext, @NonNull final KeyProvider userSession, @NonNull final ObjectMapperProvider sessionStore) {
        this.requestExecutor = requestExecutor;
        this.appConfig = appConfig;
        requestFactoryHolder = requestFactoryProvider;
        this.requestContext = requestContext;
        this.userSession = userSession;
        this.sessionStore = sessionStore;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public Single<Outcome> fetchAll() {
        // The user key is read on every call, so a change of user is picked up by the next fetch.
        final TypedBundle params = new TypedBundle.Builder().putString("key__user_id", userSession.getKey()).build();
        final LegacyRequestInfo legacyRequest = requestFactoryHolder.getInstance().loadWithPriority("fetchOnboarding_channels", requestContext, params);
        final RequestBuilder reqBuilder = RequestBuilder.ofLegacy(legacyRequest, appConfig.resolver.settingsAdapter());
        // useCache is off and a fresh CachePolicy is set for every request. The connect timeout is
        // 10 minutes, that is 600,000 ms.
        reqBuilder.useCache = false;
        reqBuilder.cachePolicy = CachePolicy.create();
        reqBuilder.connectTimeout = TimeUnit.MINUTES.toMillis(10);
        final ApiRequest request = reqBuilder.build();
        // firstOrError keeps only the first Outcome emitted and signals an error if the stream
        // completes without one.
        return requestExecutor.request(request).firstOrError();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public Single<Outcome> fetchByIds(final List<String> modelIds) {
        // modelIds go in under key__model_ids, and the request factory checks that this list is
        // not empty.
        final TypedBundle params = new TypedBundle.Builder().putString("key__user_id", userSession.getKey()).putStringList("key__model_ids", modelIds).build();
        final LegacyRequestInfo legacyRequest = requestFactoryHolder.getInstance().loadWithPriority("fetchOnboarding_artistsFromChannels", requestContext, params);
        final RequestBuilder reqBuilder = RequestBuilder.ofLegacy(legacyRequest, appConfig.resolver.settingsAdapter());
        reqBuilder.useCache = false;
        reqBuilder.cachePolicy = CachePolicy.create();
        reqBuilder.connectTimeout = TimeUnit.MINUTES.toMillis(10);
        final ApiRequest request = reqBuilder.build();
        return requestExecutor.request(request).firstOrError();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public Single<ReonboardStep> fetchSummaries() {
        final TypedBundle params = new TypedBundle.Builder().putString("key__user_id", userSession.getKey()).build();
        final LegacyRequestInfo legacyRequest = requestFactoryHolder.getInstance().loadWithPriority("fetchOnboarding_reonboardStep", requestContext, params);
        final RequestBuilder reqBuilder = RequestBuilder.ofLegacy(legacyRequest, appConfig.resolver.settingsAdapter());
        reqBuilder.useCache = false;
        reqBuilder.cachePolicy = CachePolicy.create();
        // This request allows a one-hour connect timeout, 3,600,000 ms, instead of ten minutes.
        reqBuilder.connectTimeout = TimeUnit.HOURS.toMillis(1);
        final ApiRequest request = reqBuilder.build();
        return requestExecutor.request(request)
                .map(new Function<Outcome, ReonboardStep>() {
                    @Override
                    public ReonboardStep apply(final Outcome outcome) throws Exception {
                        // The outcome's label carries the JSON body. readValue builds the step
                        // through ReonboardStep's @JsonCreator, ignoring unknown properties, and
                        // any exception it throws becomes an error of the returned Single.
                        final String json = outcome.getLabel();
                        return sessionStore.getObjectMapper().readValue(json, ReonboardStep.class);
                    }
                }).firstOrError();
    }
}
