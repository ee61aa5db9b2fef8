package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;

/**
 * A parser that runs {@link #parseBody(JsonParser, ParseContext)} through the given {@link CacheDatabase}.
 *
 * <ul>
 *     <li>Cache is queried using {@link #loadFromCache(Object, long)}</li>
 *     <li>The parser is fed with the {@link BaseParser#convertResponse(JsonParser, ParseContext)} object</li>
 *     <li>The {@link #parseBody(JsonParser, ParseContext)} method parses and persists the stream.</li>
 * </ul>
 */
public abstract class ThreadedParser<PojoType> extends BaseParser<PojoType> {

    /** The database the body is parsed through. */
    @NonNull
    private final CacheDatabase taskRunner;

    /**
     * The runner stays private here, so subclasses that need it keep their own reference.
     */
    protected ThreadedParser(@NonNull final CacheDatabase taskRunner) {
        this.taskRunner = taskRunner;
    }

    @Override
    public final boolean isCacheable() {
        // Every subclass reports itself as cacheable.
        return true;
    }

    /**
     * Parse the body of the json and persist it.
     * @param parser the parser to parse.
     * @param context the parsing context
     * @return a usable result.
     */
    @Nullable
    protected abstract PojoType parseBody(JsonParser parser, ParseContext context);

    @Nullable
    @Override
    protected final PojoType parseOrNull(final JsonParser parser, final ParseContext context) {
        // The whole parseBody call, including whatever it writes, is run as the supplier of
        // runInTransaction.
        return this.taskRunner.runInTransaction(new QueryCallable<PojoType>() {
            @Override
            public final PojoType call() {
                return parseBody(parser, context);
            }
        });
    }

}
