/*
 * Assembles a ParserComponents session on each get. It pulls every dependency from its provider
 * and stores the key provider and mapper provider on the component. It then settles on a logger
 * and builds the CacheDatabase local store, the ConverterFactory resolver and finally the API
 * client from a DefaultRequestExecutor.Builder. The order matters because later steps read what
 * earlier ones set: the resolver and the Persister both take the local store. A null logger or
 * connectivity listener is replaced by a default; other inputs are passed on as given.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the parser session and connects it to the local store, through the cache
 * database.
 */
public final class PlayerSessionFactory implements Factory<ParserComponents>
{
    private final ParserModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SslAwareRequestExecutor> requestExecutorProvider;
    private final Provider<PositionHolder> positionHolderProvider;
    private final Provider<KeyProvider> keyProviderProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<ObjectMapperProvider> mapperProviderProvider;
    private final Provider<ConnectivityListener> connectivityListenerProvider;
    private final Provider<CarrierInfo> carrierInfoProvider;
    private final Provider<CursorCleaner> cursorCleanerProvider;

    /**
     * Asserts each argument non-null, which only runs with assertions enabled, before storing it.
     * No provider is invoked until get.
     */
    private PlayerSessionFactory(ParserModule module, Provider<Context> contextProvider,
                                 Provider<SslAwareRequestExecutor> requestExecutorProvider,
                                 Provider<PositionHolder> positionHolderProvider,
                                 Provider<KeyProvider> keyProviderProvider,
                                 Provider<Logger> loggerProvider,
                                 Provider<ObjectMapperProvider> mapperProviderProvider,
                                 Provider<ConnectivityListener> connectivityListenerProvider,
                                 Provider<CarrierInfo> carrierInfoProvider,
                                 Provider<CursorCleaner> cursorCleanerProvider)
    {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert requestExecutorProvider != null;
        this.requestExecutorProvider = requestExecutorProvider;
        assert positionHolderProvider != null;
        this.positionHolderProvider = positionHolderProvider;
        assert keyProviderProvider != null;
        this.keyProviderProvider = keyProviderProvider;
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert mapperProviderProvider != null;
        this.mapperProviderProvider = mapperProviderProvider;
        assert connectivityListenerProvider != null;
        this.connectivityListenerProvider = connectivityListenerProvider;
        assert carrierInfoProvider != null;
        this.carrierInfoProvider = carrierInfoProvider;
        assert cursorCleanerProvider != null;
        this.cursorCleanerProvider = cursorCleanerProvider;
    }

    /**
     * Parameter names differ from the fields they fill: trackingCallback fills
     * positionHolderProvider, cache fills keyProviderProvider, and logoutHandler fills
     * cursorCleanerProvider. Only the argument order binds them.
     */
    public static Factory<ParserComponents> create(ParserModule ops, Provider<Context> context,
                                                   Provider<SslAwareRequestExecutor> sslAwareRequestExecutor,
                                                   Provider<PositionHolder> trackingCallback,
                                                   Provider<KeyProvider> cache,
                                                   Provider<Logger> logger,
                                                   Provider<ObjectMapperProvider> parentMapperProvider,
                                                   Provider<ConnectivityListener> connectivityListener,
                                                   Provider<CarrierInfo> carrierInfo,
                                                   Provider<CursorCleaner> logoutHandler)
    {
        return new PlayerSessionFactory(ops, context, sslAwareRequestExecutor, trackingCallback, cache, logger,
                parentMapperProvider, connectivityListener, carrierInfo, logoutHandler);
    }

    @Override
    public final ParserComponents get()
    {
        // All nine providers are resolved up front, once per get, so each new session receives
        // whatever they return at that moment.
        Context context = contextProvider.get();
        SslAwareRequestExecutor sslAwareRequestExecutor = requestExecutorProvider.get();
        PositionHolder trackingCallback = positionHolderProvider.get();
        KeyProvider cache = keyProviderProvider.get();
        Logger logger = loggerProvider.get();
        ObjectMapperProvider parentMapperProvider = mapperProviderProvider.get();
        ConnectivityListener connectivityListener = connectivityListenerProvider.get();
        CarrierInfo carrierInfo = carrierInfoProvider.get();
        CursorCleaner logoutHandler = cursorCleanerProvider.get();

        // The store built below reads component.context rather than the local context variable.
        ParserComponents component = new ParserComponents(context);
        component.keyProvider = cache;
        component.parentMapperProvider = parentMapperProvider;

        // A null logger is swapped for a DefaultLogger before any part receives it. The store,
        // resolver, loader, persister, default connectivity listener and client therefore all
        // share one non-null logger.
        if (logger == null)
        {
            logger = new DefaultLogger();
        }

        component.logger = logger;

        // Must come before the resolver and the Persister, which both take this store. The same
        // KeyProvider, PositionHolder and CursorCleaner obtained above go in here.
        component.localStore = new CacheDatabase(component.context, cache,
                trackingCallback, logger, logoutHandler);

        // Only the connectivity listener and the logger get defaults; a null CarrierInfo,
        // executor, key provider or other input is passed on unchanged.
        if (connectivityListener == null)
        {
            connectivityListener = new DefaultConnectivityListener(logger);
        }

        // Reads component.mapperProvider and the localStore assigned above, so this line must stay
        // after the store assignment.
        component.resolver = new ConverterFactory(component.mapperProvider, component.localStore, logger);

        // CarrierInfo goes to the builder's constructor. The loader reuses the PositionHolder, and
        // the persister writes to the shared local store.
        DefaultRequestExecutor.Builder clientBuilder = new DefaultRequestExecutor.Builder(carrierInfo);
        clientBuilder.contentLoader = new CacheLoader(trackingCallback, logger);
        clientBuilder.contentPersister = new Persister(component.localStore, logger);
        clientBuilder.requestExecutor = sslAwareRequestExecutor;
        clientBuilder.connectivityListener = connectivityListener;
        clientBuilder.logger = logger;

        // The client is assigned last, once the builder holds its loader, persister, executor,
        // connectivity listener and logger.
        component.apiClient = clientBuilder.build();
        // component comes from new and is never null here, so this check always passes.
        return Preconditions.checkNotNull(component, "Cannot return null from a non-@Nullable @Provides method");
    }
}
