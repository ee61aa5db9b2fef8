/*
 * Dagger factory that, on every get, wraps a new SingleTrackRequestHandler in an
 * ObjectProviderImpl. It returns that as the ObjectProvider of PlayingMediaRequestFactory, so each
 * call yields its own handler instance.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory providing an {@link ObjectProvider} of {@link PlayingMediaRequestFactory}
 * for a Live Stream.
 */
public final class LiveStreamCacheFactory implements Factory<ObjectProvider<PlayingMediaRequestFactory>> {

    private final LiveStreamModule module;

    private LiveStreamCacheFactory(LiveStreamModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * The only entry point, as the constructor is private; a null module fails the assert only
     * when assertions are enabled.
     */
    public static Factory<ObjectProvider<PlayingMediaRequestFactory>> create(LiveStreamModule module) {
        return new LiveStreamCacheFactory(module);
    }

    @Override
    public final ObjectProvider<PlayingMediaRequestFactory> get() {

        return Preconditions.checkNotNull(
                new ObjectProviderImpl<PlayingMediaRequestFactory>(new SingleTrackRequestHandler()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
