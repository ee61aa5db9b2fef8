/*
 * Fetches music and talk genre lists through the base provider's request machinery. Each fetch
 * loads a LegacyRequestInfo from model under a fixed request-type string, builds an ApiRequest
 * with that same string as its customUrl, and converts the raw result with SuggestionConverter's
 * list converter. fetchGenres returns an Observable through the injected ContentRequester, while
 * the two callback methods attach the caller's callback to a CallbackNotifier and run the request
 * through loadState.
 */
package unnamed;

import io.reactivex.functions.Function;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

import java.util.List;

import javax.inject.Named;

/**
 * Music genre repository.
 */
public final class MusicGenresRepository extends BaseProvider<RequestProvider> implements GenresRepository
{
    /**
     * Source of the GenreCursor stream, used only by fetchGenres; the callback methods go through
     * loadState instead.
     */
    @NonNull
    private final ContentRequester genreStore;

    public MusicGenresRepository(@NonNull ParserComponents context,
            @NonNull MediaInfo2 config,
            @Named @NonNull ObjectProvider<RequestProvider> requestProvider,
            @NonNull SpongeResultFactory generatorFactory,
            @Named @NonNull Logger cache, @NonNull ContentRequester genreStore)
    {
        super(context, config, requestProvider, generatorFactory, cache);

        this.genreStore = genreStore;
    }

    @Override
    public final Observable<List<GenreSuggestion>> fetchGenres(boolean cache)
    {
        // Serves both as the key for model.load and as the request's customUrl.
        String RequestType = "fetchMusicGenres_musicCategories";

        LegacyRequestInfo request = model.load(RequestType, requestFactory);

        // Build a request
        RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request, config.resolver.defaultAdapter());
        requestBuilder.customUrl = RequestType;
        // useCache is always false here; the cache parameter picks the policy instead, true giving
        // CachePolicy.cached() and false giving CachePolicy.network().
        requestBuilder.useCache = false;
        requestBuilder.cachePolicy = cache ? CachePolicy.cached() : CachePolicy.network();
        ApiRequest apiRequest = requestBuilder.build();

        // Download cursor
        return genreStore.request(apiRequest)
                // Convert cursor
                .map(new Function() {
                    @Override
                    public Object apply(Object o) {
                        // Each emitted value must be a GenreCursor; any other type throws
                        // ClassCastException inside map, which RxJava delivers to the subscriber
                        // as an error.
                        GenreCursor genres = (GenreCursor) o;
                        return (List) new SuggestionConverter().toListConverter().convert(genres);
                    }
                });
    }

    @Override
    public final void fetchMusicGenres(@NonNull Callback<List<GenreSuggestion>> callback) {
        LegacyRequestInfo request = model.load("fetchMusicGenres_musicCategories", requestFactory);
        // transform returns the items unchanged as a List; the SuggestionConverter passed to
        // execute below is the only conversion step in this method.
        BaseProvider.CallbackNotifier wrappedCallback =
                new BaseProvider.CallbackNotifier("fetchMusicGenres_musicCategories", this) {
                    @NonNull
                    @Override
                    protected final Object transform(@NonNull Object items) {
                        return (List) items;
                    }
                };
        // The caller's callback is attached to the notifier before the request is executed.
        addCallback(wrappedCallback, callback);
        RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request, config.resolver.defaultAdapter());
        requestBuilder.customUrl = "fetchMusicGenres_musicCategories";
        requestBuilder.useCache = false;
        // Unlike fetchGenres, no cache policy is set, and the last argument to execute is null.
        loadState.execute(requestBuilder.build(), new SuggestionConverter().toListConverter(), wrappedCallback, null);
    }

    /**
     * Same flow as fetchMusicGenres, but the talk request type maps to TalkGenresRequest in
     * RequestProviderImpl.
     */
    @Override
    public final void fetchTalkGenres(final @NonNull Callback<List<GenreSuggestion>> callback)
    {
        LegacyRequestInfo request = model.load("fetchTalkGenres_musicCategories", requestFactory);
        BaseProvider.CallbackNotifier wrappedCallback =
                new BaseProvider.CallbackNotifier("fetchTalkGenres_musicCategories", this) {
                    @NonNull
                    @Override
                    protected final Object transform(@NonNull Object items) {
                        return (List) items;
                    }
                };
        addCallback(wrappedCallback, callback);
        RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request, config.resolver.defaultAdapter());
        // Same steps as fetchMusicGenres; only the request-type string differs.
        requestBuilder.useCache = false;
        requestBuilder.customUrl = "fetchTalkGenres_musicCategories";
        loadState.execute(requestBuilder.build(), new SuggestionConverter().toListConverter(), wrappedCallback, null);
    }
}
