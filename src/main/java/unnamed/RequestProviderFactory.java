/*
 * Dagger factory that produces a new ObjectProviderImpl around a new RequestProviderImpl on every
 * get call.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of {@link ObjectProvider} wrapping a {@link RequestProviderImpl}.
 */
public final class RequestProviderFactory implements Factory<ObjectProvider<RequestProvider>>
{
    /**
     * True when assertions are off for this class, which skips the null check on module in the
     * constructor.
     */
    private static final boolean assertionsDisabled;
    private final GenresModule module;


    // Constructors ================================================================================


    static {
        assertionsDisabled = !RequestProviderFactory.class.desiredAssertionStatus();
    }

    private RequestProviderFactory(GenresModule module) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }


    // Factory =====================================================================================


    @Override
    public final ObjectProvider<RequestProvider> get() {
        // The wrapped instance is never null, so checkNotNull always passes; nothing is kept
        // between calls.
        return (ObjectProvider<RequestProvider>) Preconditions.checkNotNull(
                new ObjectProviderImpl<RequestProvider>(new RequestProviderImpl()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ObjectProvider<RequestProvider>> newInstance(GenresModule module) {
        return new RequestProviderFactory(module);
    }
}
