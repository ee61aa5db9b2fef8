/*
 * Dagger factory for the subscription data source's request factory: each get() wraps a new
 * NoRequests in an ObjectProviderImpl, and NoRequests answers both load forms by throwing
 * UnsupportedOperationException.
 */
package unnamed;

import android.support.annotation.NonNull;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The request factory of the subscription data source. No subscription request is defined in the
 * app, so asking it for one fails.
 */
public final class SubscriptionModule_SubscriptionSessionCacheFactory implements Factory<ObjectProvider<SessionCache>> {
    private final SubscriptionModule module;

    private SubscriptionModule_SubscriptionSessionCacheFactory(SubscriptionModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final ObjectProvider<SessionCache> get() {
        // NoRequests keeps no state, so building a new one per call costs little and any two
        // results behave alike.
        return Preconditions.checkNotNull(new ObjectProviderImpl<SessionCache>(new NoRequests()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ObjectProvider<SessionCache>> create(SubscriptionModule module) {
        return new SubscriptionModule_SubscriptionSessionCacheFactory(module);
    }

    /** Knows no request: both forms throw. */
    static final class NoRequests implements SessionCache {
        @Override
        @NonNull
        public final LegacyRequestInfo load(String traceId, @NonNull MediaInfo2 mediaInfo) {
            // The trace id becomes the exception message, so a report shows which request asked;
            // the media info, and in the other form the bundle, are ignored.
            throw new UnsupportedOperationException(traceId);
        }

        @Override
        @NonNull
        public final LegacyRequestInfo loadWithPriority(String traceId, @NonNull MediaInfo2 mediaInfo,
                                                        @NonNull TypedBundle bundle) {
            throw new UnsupportedOperationException(traceId);
        }
    }
}
