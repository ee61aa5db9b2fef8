/*
 * Parses theme radios, each of which may carry a GENRES array, writes them into the theme radio
 * cache, and answers by querying that cache. Each radio element goes through a ContextualConverter
 * subclass that splits it into the radio itself and its genres, which are stored under a per-radio
 * child key. parseBody hands the response to the converter factory, closes the cursor it returns,
 * and reloads by the parse context key; loadFromCache runs the same query.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.ParseException;
import com.garlemex.core.sponge.exceptions.SpongeException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * Response is the radio playlist along with an array of genres related.
 */
public final class RadioPlaylistConverter extends ThreadedParser<ThemeRadioCursorList<ThemeRadioForUser, ThemeRadioForUserCursor>> {

    @NonNull
    public final ThemeRadiosQueryTable cache;
    @NonNull
    final ListDbConverter.ListDbRecordFactory genresConverter;
    private final int cacheMode;
    @NonNull
    private final ContextualConverter.Factory converter;

    public RadioPlaylistConverter(@NonNull CacheDatabase sqlDb,
                                  @NonNull ThemeRadiosQueryTable cache,
                                  @NonNull ListDbConverter.ListDbRecordFactory genresFactory,
                                  @NonNull String sourceId) {
        super(sqlDb);
        this.genresConverter = genresFactory;
        this.cache = cache;
        // The mode is fixed here and passed to every queryThemeRadios call, for parse reloads and
        // cache loads alike.
        this.cacheMode = 1;
        // A single object and an array element both go through parse.
        converter = new ContextualConverter.Factory(new ContextualConverter(cache, sourceId) {
            @Override
            protected final ThemeRadioForUser parse(JsonParser jp, ParseContext ctxt) {

                try {
                    ThemeRadioForUser radio;
                    // Reading the element into a tree lets it be walked twice: once for the radio
                    // fields and once for GENRES. Each fresh traverse parser has no current token
                    // until nextToken is called.
                    final JsonNode node = jp.readValueAsTree();
                    JsonParser parser = node.traverse(jp.getCodec());
                    parser.nextToken();
                    radio = super.parse(parser, ctxt);
                    if(node.hasNonNull("GENRES")) {
                        parser = node.get("GENRES").traverse(jp.getCodec());
                        parser.nextToken();
                        GenreCursor genresIterable = null;
                        try {
                            // For a context key "radios" and a radio id "42", the genres are
                            // stored under "radios/42/genre", so each radio's genres get their own
                            // cache entry.
                            ParseContext childContext = ctxt.child(ctxt.key + "/" + radio.mId + "/genre");
                            genresIterable = (GenreCursor) genresConverter.convertResponse(parser, childContext);
                        } finally {
                            // The genre cursor is only needed for the rows it stores, so it is
                            // closed even when conversion fails.
                            IoUtils.closeQuietly(genresIterable);
                        }
                    }
                    return radio;

                } catch (IOException e) {
                     throw new ParseException(e);
                } catch (ParseException e)  {
                    // ParseException passes through unchanged, while any other SpongeException is
                    // wrapped.
                    throw e;
                } catch (SpongeException e) {
                    throw new ParseException(e);
                }
            }
        });
    }

    @NonNull
    private ThemeRadioCursorList<ThemeRadioForUser, ThemeRadioForUserCursor> loadFromCacheWithMode(Object source, long timeout) {
        return cache.queryThemeRadios(source.toString(), timeout, cacheMode);
    }

    @Nullable
    private ThemeRadioCursorList<ThemeRadioForUser, ThemeRadioForUserCursor> parseAndLoad(JsonParser jp, ParseContext ctxt) {
        ThemeRadioCursorWrapper result = null;
        try {
            result = (ThemeRadioCursorWrapper) converter.convertResponse(jp, ctxt);
        } finally {
            IoUtils.closeQuietly(result);
        }
        // The result is read back from the cache by the context key with a timeout of 0, after the
        // conversion cursor has been closed.
        return loadFromCacheWithMode(ctxt.key, 0);
    }

    @NonNull
    @Override
    public final ThemeRadioCursorList<ThemeRadioForUser, ThemeRadioForUserCursor> loadFromCache(Object source, long timeout) {
        return loadFromCacheWithMode(source, timeout);
    }

    @Override
    public final String cacheKey(String source) {
        // This converter does not use external id
        return null;
    }

    @Override
    protected final void finish(ParseContext ctxt) {
        // Nothing to do in this converter
    }

    @Nullable
    @Override
    protected final ThemeRadioCursorList<ThemeRadioForUser, ThemeRadioForUserCursor> parseBody(JsonParser p, ParseContext ctxt) {
        return parseAndLoad(p, ctxt);
    }
}
