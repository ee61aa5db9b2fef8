/*
 * Builds the paged content repository as a DownloadController, wired from the providers given to
 * create. Each get() reads the context, carrier, app container and list data source providers once
 * and makes a new entity registry, download state indicator and offline download store. Any state
 * that two get() calls share comes only from what those providers return.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The offline download repository: a new DownloadController on every get(), over the offline
 * download store (lists and tracks kept for the current user), the entities built from the lists
 * and tracks handed to it, the download state of the service container and the list data source.
 */
public final class FeedModule_ProvidePagedContentRepositoryFactory implements Factory<PagedContentRepository> {
    private final FeedModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CarrierInfo> carrierProvider;
    private final Provider<AppContainer> appContainerProvider;
    private final Provider<SubComponent> subComponentProvider;
    private final Provider<ListDataSource> listDataSourceProvider;

    /**
     * Private, so instances come only through create, which passes its arguments straight through.
     */
    private FeedModule_ProvidePagedContentRepositoryFactory(FeedModule module,
                                                            Provider<Context> contextProvider,
                                                            Provider<CarrierInfo> carrierProvider,
                                                            Provider<AppContainer> appContainerProvider,
                                                            Provider<SubComponent> subComponentProvider,
                                                            Provider<ListDataSource> listDataSourceProvider) {
        // These checks run only when assertions are enabled; otherwise a null provider fails
        // later, in get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert carrierProvider != null;
        this.carrierProvider = carrierProvider;
        assert appContainerProvider != null;
        this.appContainerProvider = appContainerProvider;
        assert subComponentProvider != null;
        this.subComponentProvider = subComponentProvider;
        assert listDataSourceProvider != null;
        this.listDataSourceProvider = listDataSourceProvider;
    }

    @Override
    public final PagedContentRepository get() {
        // Read once so that the controller and the offline download store are handed the same
        // context.
        final Context context = contextProvider.get();
        // The same indicator goes to both the controller and the store, so both read one download
        // state, taken from the app container given here.
        final DownloadStateIndicator downloadState = new DownloadStateIndicator(appContainerProvider.get());
        // The registry and the store are new on every call, so two calls never share them.
        // checkNotNull turns a null result into a NullPointerException with the message below.
        return Preconditions.checkNotNull(new DownloadController(context, carrierProvider.get(),
                        new DownloadEntityRegistry(), downloadState, new OfflineDownloadStore(context, downloadState),
                        listDataSourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The way in for callers, since the constructor is private.
     */
    public static Factory<PagedContentRepository> create(FeedModule module,
                                                         Provider<Context> contextProvider,
                                                         Provider<CarrierInfo> carrierProvider,
                                                         Provider<AppContainer> appContainerProvider,
                                                         Provider<SubComponent> subComponentProvider,
                                                         Provider<ListDataSource> listDataSourceProvider) {
        return new FeedModule_ProvidePagedContentRepositoryFactory(module, contextProvider, carrierProvider,
                appContainerProvider, subComponentProvider, listDataSourceProvider);
    }
}
