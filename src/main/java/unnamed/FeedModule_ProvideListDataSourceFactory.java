package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The offline list store (downloaded lists and their sync), a new OfflineDataManager on every get().
 */
public final class FeedModule_ProvideListDataSourceFactory implements Factory<ListDataSource> {
    private final FeedModule module;

    private FeedModule_ProvideListDataSourceFactory(FeedModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final ListDataSource get() {
        return Preconditions.checkNotNull(new OfflineDataManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ListDataSource> create(FeedModule module) {
        return new FeedModule_ProvideListDataSourceFactory(module);
    }
}
