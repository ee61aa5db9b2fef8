/*
 * Dagger factory that builds a new MusicGenresRepository on every get call from six injected
 * providers. newInstance is the only way in, passing all providers to the private constructor,
 * which rejects null arguments only when assertions are enabled for this class. get pulls one
 * value from each provider and hands them to the repository constructor, whose parameter order
 * differs from the order of the fields here.
 */
package unnamed;

import dagger.internal.Factory;

public final class GenresModuleFactory implements Factory<GenresRepository>
{
    private static final boolean assertionsDisabled;
    private final GenresModule module;
    private final javax.inject.Provider<SpongeResultFactory> generatorProvider;
    private final javax.inject.Provider<ParserComponents> contextProvider;
    private final javax.inject.Provider<MediaInfo2> configProvider;
    private final javax.inject.Provider<ObjectProvider<RequestProvider>> requestProviderProvider;
    private final javax.inject.Provider<Logger> cacheProvider;
    private final javax.inject.Provider<ContentRequester> repositoryProvider;


    static {
        // desiredAssertionStatus reflects whether assertions are enabled for this class, so with
        // assertions off a null provider is stored silently and only fails later, with a
        // NullPointerException when get calls it.
        assertionsDisabled = !GenresModuleFactory.class.desiredAssertionStatus();
    }


    private GenresModuleFactory(GenresModule module,
                                javax.inject.Provider<SpongeResultFactory> generatorProvider,
                                javax.inject.Provider<ParserComponents> contextProvider,
                                javax.inject.Provider<MediaInfo2> configProvider,
                                javax.inject.Provider<ObjectProvider<RequestProvider>> requestProviderProvider,
                                javax.inject.Provider<Logger> cacheProvider,
                                javax.inject.Provider<ContentRequester> repositoryProvider) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && generatorProvider == null) {
            throw new AssertionError();
        }
        this.generatorProvider = generatorProvider;
        if (!assertionsDisabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!assertionsDisabled && configProvider == null) {
            throw new AssertionError();
        }
        this.configProvider = configProvider;
        if (!assertionsDisabled && requestProviderProvider == null) {
            throw new AssertionError();
        }
        this.requestProviderProvider = requestProviderProvider;
        if (!assertionsDisabled && cacheProvider == null) {
            throw new AssertionError();
        }
        this.cacheProvider = cacheProvider;
        if (!assertionsDisabled && repositoryProvider == null) {
            throw new AssertionError();
        }
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final GenresRepository get() {
        // The generator value is fetched first but passed fourth, after the request provider, to
        // match the constructor order context, config, request provider, generator, cache, genre
        // store.
        SpongeResultFactory jsonGenerator = this.generatorProvider.get();
        // A freshly constructed object is never null, so this checkNotNull always passes; nothing
        // is cached, so each get yields a separate repository.
        return (GenresRepository) dagger.internal.Preconditions.checkNotNull(
                new MusicGenresRepository(this.contextProvider.get(),
                        this.configProvider.get(), this.requestProviderProvider.get(), jsonGenerator,
                        this.cacheProvider.get(), this.repositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Callers obtain factories here because the constructor is private.
     */
    public static Factory<GenresRepository> newInstance(GenresModule module,
                                                    javax.inject.Provider<SpongeResultFactory> generatorProvider,
                                                    javax.inject.Provider<ParserComponents> contextProvider,
                                                    javax.inject.Provider<MediaInfo2> configProvider,
                                                    javax.inject.Provider<ObjectProvider<RequestProvider>> requestProviderProvider,
                                                    javax.inject.Provider<Logger> cacheProvider,
                                                    javax.inject.Provider<ContentRequester> repositoryProvider) {
        return new GenresModuleFactory(module, generatorProvider, contextProvider, configProvider, requestProviderProvider,
                cacheProvider, repositoryProvider);
    }
}
