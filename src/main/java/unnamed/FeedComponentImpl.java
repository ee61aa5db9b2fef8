/*
 * Builds feed-level objects on top of a CoreComponent. Adapter providers forward each get() to the
 * matching CoreComponent getter, and the feed's own bindings come from FeedModule factories
 * wrapped in DoubleCheck.provider, so each is created once per component. The paged repository
 * combines the context, carrier and AppContainer adapters with the cached sub component and list
 * data source. The sub component is built on a new DaggerAppComponent that takes the CoreComponent
 * as its app context. Offline and cached track lists are read fresh from TrackUtils when
 * subscribed. Build through Builder, which requires the CoreComponent.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

import dagger.internal.DoubleCheck;

import android.content.Context;

import javax.inject.Provider;

/**
 * This is a feed-level component. It exposes the paged repository and the list data source, and
 * reads context, carrier info, config and other bindings from a CoreComponent.
 */
public final class FeedComponentImpl implements FeedComponent {
    private Provider<Context> context;
    private Provider<CarrierInfo> carrierProvider;
    private Provider<AppContainer> appComponentsProvider;
    private Provider<SubComponent.SubComponentBuilder> subComponentBuilderProvider;
    private Provider<SubComponent> subComponentProvider;
    private Provider<ListDataSource> listDataSourceProvider;
    private Provider<PagedContentRepository> pagedRepositoryProvider;
    private Provider<ParserComponents> parserProvider;
    private Provider<MediaInfo2> mediaInfoProvider;
    private Provider<KeyProvider> keyProvider;
    private Provider<ObjectMapperProvider> objectMapperProvider;
    private Provider<ImageBatchLoader> imageBatchLoaderProvider;
    /** The application component the sub components are built on. */
    private CoreComponent appComponent;

    private FeedComponentImpl(Builder builder) {
        assert builder != null;
        // initialize sets every provider field. The offline list cache is already set, because
        // field initializers run before this constructor body.
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Kept for SubComponentBuilderImpl, which hands it to each new DaggerAppComponent.
        this.appComponent = builder.appComponent;
        this.context = new Provider<Context>() {
            // Each adapter copies builder.appComponent when created, so later changes to the
            // builder do not reach it. get() is not cached here, so any reuse depends on the
            // CoreComponent getter.
            private final CoreComponent appComponent = builder.appComponent;

            @Override
            public Context get() {
                return this.appComponent.getContext();
            }
        };
        this.carrierProvider = new Provider<CarrierInfo>() {
            private final CoreComponent appComponent = builder.appComponent;

            @Override
            public CarrierInfo get() {
                return this.appComponent.getCarrierInfo();
            }
        };
        this.appComponentsProvider = new Provider<AppContainer>() {
            private final CoreComponent appComponent = builder.appComponent;

            @Override
            public AppContainer get() {
                // getAppConfig returns the AppContainer binding, which the repository needs.
                return this.appComponent.getAppConfig();
            }
        };
        // Gives a new SubComponentBuilderImpl per get(). The sub component provider below is the
        // only binding in this file that receives it.
        this.subComponentBuilderProvider =
                new Provider<SubComponent.SubComponentBuilder>() {
                    @Override
                    public SubComponent.SubComponentBuilder get() {
                        return new SubComponentBuilderImpl();
                    }
                };
        // Cached, so the repository and every later get() see one SubComponent per feed component.
        this.subComponentProvider =
                DoubleCheck.provider(FeedModule_ProvideSubComponentFactory.create(
                        builder.feedModule, this.subComponentBuilderProvider));
        this.listDataSourceProvider = DoubleCheck.provider(FeedModule_ProvideListDataSourceFactory.create(builder.feedModule));
        // The anonymous factory reads the context adapter on the first get() only, because
        // DoubleCheck keeps the loader it returns. The context is assigned above, so it is set by
        // then.
        this.imageBatchLoaderProvider = DoubleCheck.provider(new Provider<ImageBatchLoader>() {
            @Override
            public ImageBatchLoader get() {
                return new ImageBatchLoader(FeedComponentImpl.this.context.get());
            }
        });
        // Every provider passed here is assigned above. Moving this line earlier would hand the
        // factory a null provider.
        this.pagedRepositoryProvider =
                DoubleCheck.provider(
                        FeedModule_ProvidePagedContentRepositoryFactory.create(
                                builder.feedModule,
                                this.context,
                                this.carrierProvider,
                                this.appComponentsProvider,
                                this.subComponentProvider,
                                this.listDataSourceProvider));
        this.parserProvider = new Provider<ParserComponents>() {
            private final CoreComponent appComponent = builder.appComponent;

            @Override
            public ParserComponents get() {
                return this.appComponent.getPreferenceStore();
            }
        };
        this.mediaInfoProvider = new Provider<MediaInfo2>() {
            private final CoreComponent appComponent = builder.appComponent;

            @Override
            public MediaInfo2 get() {
                return this.appComponent.getMediaInfo();
            }
        };
        this.keyProvider = new Provider<KeyProvider>() {
            private final CoreComponent appComponent = builder.appComponent;

            @Override
            public KeyProvider get() {
                return this.appComponent.getAppContext();
            }
        };
        this.objectMapperProvider = new Provider<ObjectMapperProvider>() {
            private final CoreComponent appComponent = builder.appComponent;

            @Override
            public ObjectMapperProvider get() {
                return this.appComponent.getObjectMapperProvider();
            }
        };
    }

    /**
     * This is served from DoubleCheck.provider over the module factory.
     */
    @Override
    public final PagedContentRepository getPagedContentRepository() {
        return this.pagedRepositoryProvider.get();
    }

    @Override
    public final ListDataSource getListDataSource() {
        return this.listDataSourceProvider.get();
    }

    @Override
    public final ImageBatchLoader getImageBatchLoader() {
        return this.imageBatchLoaderProvider.get();
    }

    /** One instance for the component's life. */
    private final OfflineListCache offlineListCache = new OfflineListCache();

    @Override
    public final OfflineListCache getCache() {
        return this.offlineListCache;
    }

    @Override
    public final Observable<List<PlayableTrack>> getOfflineTracks() {
        // true selects the downloaded check in cachedTracks.
        return cachedTracks(true);
    }

    @Override
    public final Observable<List<PlayableTrack>> getCachedTracks() {
        // false selects the audio-cache check in cachedTracks.
        return cachedTracks(false);
    }

    /** The known tracks that are downloaded (or, else, whose audio is cached), read when subscribed. */
    private static Observable<List<PlayableTrack>> cachedTracks(final boolean downloaded) {
        // fromCallable defers the scan until subscription and runs it again for each subscriber,
        // so every subscription sees the current cache. When nothing matches, an empty list is
        // emitted.
        return Observable.fromCallable(new Callable<List<PlayableTrack>>() {
            @Override
            public List<PlayableTrack> call() {
                final List<PlayableTrack> tracks = new ArrayList<>();
                // Static call that uses none of this component's bindings, which lets cachedTracks
                // be static.
                final Iterator<OfflineTrack> iterator = TrackUtils.iterateCachedTracks();
                while (iterator.hasNext()) {
                    final OfflineTrack track = iterator.next();
                    // With downloaded true, a track counts if isDownloaded(); with false, if
                    // isCached(). A track passing both checks appears in both lists.
                    if (downloaded ? track.isDownloaded() : track.isCached()) {
                        // Added directly to a List<PlayableTrack>, which compiles because
                        // OfflineTrack is a PlayableTrack.
                        tracks.add(track);
                    }
                }
                return tracks;
            }
        });
    }

    /** Each build gives a sub component on a new data component of the application component. */
    private final class SubComponentBuilderImpl implements SubComponent.SubComponentBuilder {
        @Override
        public SubComponent build() {
            // A fresh DaggerAppComponent builder on each build, so each built SubComponent gets
            // its own data component.
            final DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
            // The CoreComponent goes in as the app context. Builder.build has already rejected a
            // null one.
            builder.appContext = FeedComponentImpl.this.appComponent;
            return new DaggerOnboardingComponent.DataSubComponent(builder.build());
        }
    }

    public static final class Builder {
        public CoreComponent appComponent;
        public FeedModule feedModule;

        private Builder() {
        }

        /**
         * A missing FeedModule is created on demand. A missing CoreComponent makes build throw
         * IllegalStateException naming that type.
         */
        public final FeedComponent build() {
            // The module default is filled in before the CoreComponent check, so a failed build
            // still leaves a FeedModule on the builder.
            if (this.feedModule == null) {
                this.feedModule = new FeedModule();
            }
            if (this.appComponent == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
            }
            return new FeedComponentImpl(this);
        }
    }
}
