/*
 * Extracts the RECENTLY_PLAYED_V2 field from a response object and stores it through the item list
 * converter under the user's recently played path, with a five-minute soft TTL. The same path is
 * the key for cache loads and for invalidation, so all three uses must build it the same way. When
 * the field is absent, the stored list is invalidated and an outcome holding an empty JSON array
 * is returned.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Response is not a regular entity, rather a json object whose RECENTLY_PLAYED_V2 field holds the recently played list.
 */
public final class RecentlyPlayedConverter extends ThreadedParser<Outcome> {

    /**
     * Five minutes, 300000 ms, used as the soft TTL of the stored list.
     */
    public static final long CACHE_TTL_MILLIS = TimeUnit.MINUTES.toMillis(5);
    @NonNull
    private final ItemListDbConverter itemListConverter;
    @NonNull
    private final String userId;

    public RecentlyPlayedConverter(@NonNull CacheDatabase sqlDb, @NonNull ItemListDbConverter itemListConverter,
                                   @NonNull String userId) {
        super(sqlDb);
        this.itemListConverter = itemListConverter;
        this.userId = userId;
    }

    @NonNull
    public final Outcome getRecentlyPlayed(long timeout) {
        return itemListConverter.loadFromCache(RestPath.USER_RECENTLY_PLAYED.format(userId), timeout);
    }

    @NonNull
    @Override
    public final Outcome loadFromCache(Object source, long timeout) {
        return getRecentlyPlayed(timeout);
    }

    @Override
    public final String cacheKey(String source) {
        return itemListConverter.cacheKey(source);
    }

    @Override
    protected final void finish(ParseContext ctxt) {
        itemListConverter.finish(ctxt);
    }

    @Nullable
    @Override
    protected final Outcome parseBody(JsonParser p, ParseContext ctxt) {
        Outcome recentlyPlayedList = null;

        try {
            JsonToken token = p.getCurrentToken();

            // Normalises the start position. A fresh parser (null token) or one on the opening
            // brace is advanced, and then, from START_OBJECT or a FIELD_NAME, nextValue lands on
            // the first field's value. For example, starting on the brace, nextToken gives
            // FIELD_NAME and nextValue moves to its value.
            if (token == null || token.isStructStart()) {
                token = p.nextToken();
            }
            if (token == JsonToken.START_OBJECT || token == JsonToken.FIELD_NAME) {
                token = p.nextValue();
            }

            while (token != JsonToken.END_OBJECT) {
                switch (p.getCurrentName()) {
                    case "RECENTLY_PLAYED_V2":
                        recentlyPlayedList = parseRecentlyPlayedList(p, ctxt);
                        break;
                    default:
                        p.skipChildren();
                        break;
                }
                token = p.nextValue();
            }
        } catch (IOException e) {
            throw new ParseException(e);
        }

        if (recentlyPlayedList == null) {
            // No recently played list in the response: invalidate the cached one and return an empty list
            invalidateCache();
            JsonEntity.JsonEntityBuilder emptyJson = Outcome.newBuilder();
            emptyJson.json = "[]";
            return emptyJson.build();
        }

        return recentlyPlayedList;
    }

    public final void invalidateCache() {
        // Uses the same key as parseRecentlyPlayedList and getRecentlyPlayed, and passes 0 as the
        // second argument to deleteExpired.
        itemListConverter.dao.deleteExpired(RestPath.USER_RECENTLY_PLAYED.format(userId), 0);
    }

    @NonNull
    public final Outcome parseRecentlyPlayedList(JsonParser p, ParseContext ctxt) {
        final ParseContext childCtxt = ctxt.child(RestPath.USER_RECENTLY_PLAYED.format(userId));
        // The soft TTL is set on the child context only, so the caller's context keeps its own
        // TTL.
        childCtxt.softTtl = CACHE_TTL_MILLIS;
        return itemListConverter.parse(p, childCtxt);
    }
}
