/*
 * Handles a boolean response to setting one private user field. On success, the field name and
 * value held in privateInfo are bound onto a User, which is stored for userId and then read back
 * from the data store. A false response fails with REQUEST_FAILED, and there is no cache path,
 * since loadFromCache always throws.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Parse result when setting a user private info
 *
 */
public final class SetPrivateInfoConverter extends ThreadedParser<User> {

    @NonNull
    private final BooleanConverter booleanConverter;
    @NonNull
    private final Pair<String, String> privateInfo;
    @NonNull
    private final String userId;
    @NonNull
    private final DataStore privateInfoCache;

    public SetPrivateInfoConverter(@NonNull CacheDatabase sqlDb, @NonNull BooleanConverter booleanConverter,
                                   @NonNull Pair<String, String> privateInfo, @NonNull String userId,
                                   @NonNull DataStore dataStore) {
        super(sqlDb);
        this.booleanConverter = booleanConverter;
        this.privateInfo = privateInfo;
        this.userId = userId;
        privateInfoCache = dataStore;
    }

    @Nullable
    private User parseSetPrivateInfo(@NonNull JsonParser p, @NonNull ParseContext ctx) {
        try {
            // Only a true answer lets the stored user be updated.
            final boolean isSuccess = (Boolean) booleanConverter.parse(p, ctx);
            if (!isSuccess) {
                throw ServerError.create(ServerError.ErrorType.REQUEST_FAILED, "Cannot set private info; server returned false");
            }
            // Builds a one-field object from the pair, so ("nickname", "abc") gives
            // {"nickname":"abc"}, and the User bound from it carries only that field plus the
            // userId set below.
            final JsonNode rootNode = new ObjectMapper().createObjectNode().put(privateInfo.first, privateInfo.second);
            final JsonParser jp = rootNode.traverse(p.getCodec());

            final User result;
            try {
                // move to the first token to begin parsing
                jp.nextToken();
                result = jp.readValueAs(User.class);
                result.userId = userId;
                privateInfoCache.insertEntity(result, true);
            } finally {
                // The tree parser is closed whether or not binding and storing succeed.
                IoUtils.closeQuietly(jp);
            }

            // The stored row is returned rather than the one-field object built above.
            return privateInfoCache.findById(userId);
        } catch (IOException e) {
            throw new ParseException(e);
        }
    }

    @NonNull
    @Override
    public final User loadFromCache(Object source, long timeout) {
        throw new UnsupportedOperationException("Cannot load from cache in SetUserPrivateInfoConverter");
    }

    @Override
    public final String cacheKey(String source) {
        // Not used in this converter
        return null;
    }

    @Override
    protected final void finish(ParseContext ctxt) {
        // Not used in this converter
    }

    @Nullable
    @Override
    protected final User parseBody(JsonParser p, ParseContext ctxt) {
        return parseSetPrivateInfo(p, ctxt);
    }
}
