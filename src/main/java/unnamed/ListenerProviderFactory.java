/*
 * Dagger factory whose get returns a new SessionRefresher as the TokenRefresher on every call. The
 * null check with its message enforces the non-@Nullable provider contract.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the object which refreshes the session tokens.
 */
public final class ListenerProviderFactory implements Factory<AuthenticatedInterceptor.TokenRefresher>
{
    private final ParserModule module;

    private ListenerProviderFactory(ParserModule module)
    {
        assert module != null;
        this.module = module;
    }

    /**
     * The only way to build this factory, since the constructor is private. A null module trips
     * the constructor's assert only when assertions are enabled.
     */
    public static Factory<AuthenticatedInterceptor.TokenRefresher> create(ParserModule ops)
    {
        return new ListenerProviderFactory(ops);
    }

    @Override
    public final AuthenticatedInterceptor.TokenRefresher get()
    {
        return Preconditions.checkNotNull(new SessionRefresher(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
