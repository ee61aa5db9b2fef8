/*
 * Base for song repositories. It forwards client, request, queue, settings and logger to
 * BaseProvider and keeps a SongsSource plus a SongResultMapper provider for subclasses.
 */
package unnamed;

import android.support.annotation.NonNull;

import javax.inject.Provider;

abstract class SongsRequestBase extends BaseProvider<SongsRequestHandler> {

    @NonNull
    private final SongsSource source;

    /**
     * Package-private rather than private, so SongsRepositoryImpl reads it directly in each fetch
     * method.
     */
    @NonNull
    final Provider<SongResultMapper> mapperProvider;

    protected SongsRequestBase(@NonNull ParserComponents client, @NonNull MediaInfo2 request, @NonNull ObjectProvider<SongsRequestHandler> queue, @NonNull SpongeResultFactory settings, @NonNull Logger cacheProvider, @NonNull SongsSource source, @NonNull Provider<SongResultMapper> mapperProvider) {
        super(client, request, queue, settings, cacheProvider);
        this.source = source;
        this.mapperProvider = mapperProvider;
    }
}
