/*
 * Dagger factory whose get builds a new Logger on every call through LoggerFactory, passing the
 * fixed argument 32768L. If that returns null, it fails with the given message.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the logger which will be used inside the parser.
 */
public final class CacheSizeFactory implements Factory<Logger>
{
    private final ParserModule module;

    private CacheSizeFactory(ParserModule module)
    {
        assert module != null;
        this.module = module;
    }

    public static Factory<Logger> create(ParserModule ops)
    {
        return new CacheSizeFactory(ops);
    }

    @Override
    public final Logger get()
    {
        // A fresh LoggerFactory and Logger are made per call; nothing is cached in this factory.
        return Preconditions.checkNotNull(new LoggerFactory().createLogger(32768L),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
