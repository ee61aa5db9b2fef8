/*
 * Dagger factory that supplies the ObjectProvider of SongsRequestHandler which
 * SongsRepositoryFactory passes into SongsRepositoryImpl. Each get() call wraps a freshly built
 * SongsRequestFactory in a new ObjectProviderImpl.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestQueueFactory implements Factory<ObjectProvider<SongsRequestHandler>> {

    private static final boolean $assertionsDisabled;

    private final SongsModule module;

    static {
        $assertionsDisabled = !RequestQueueFactory.class.desiredAssertionStatus();
    }

    private RequestQueueFactory(SongsModule module) {
        // This null check only runs when assertions are enabled for this class. With assertions
        // off, a null module is stored without complaint.
        if (!$assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public ObjectProvider<SongsRequestHandler> get() {
        return (ObjectProvider) Preconditions.checkNotNull(new ObjectProviderImpl<>(new SongsRequestFactory()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ObjectProvider<SongsRequestHandler>> create(SongsModule module) {
        return new RequestQueueFactory(module);
    }
}
