/*
 * Dagger factory that, on every get, wraps a new LiveStreamRequestFactoryImpl in an
 * ObjectProviderImpl. The result has the ObjectProvider<LiveStreamRequestFactory> type that
 * LiveStreamDataProviderImpl's constructor takes.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory providing an {@link ObjectProvider} of {@link LiveStreamRequestFactory}
 * for a live stream event.
 */
public final class LiveStreamEventCacheFactory implements Factory<ObjectProvider<LiveStreamRequestFactory>> {

    private final LiveStreamEventModule module;

    private LiveStreamEventCacheFactory(LiveStreamEventModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Public entry point; the private constructor cannot be reached otherwise, and its assert
     * rejects a null module only with assertions enabled.
     */
    public static Factory<ObjectProvider<LiveStreamRequestFactory>> create(LiveStreamEventModule module) {
        return new LiveStreamEventCacheFactory(module);
    }

    @Override
    public final ObjectProvider<LiveStreamRequestFactory> get() {

        return Preconditions.checkNotNull(
                new ObjectProviderImpl<LiveStreamRequestFactory>(new LiveStreamRequestFactoryImpl()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
