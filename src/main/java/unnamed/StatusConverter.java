/*
 * Turns a response object's status field into a Boolean: true when the field's text parses to the
 * integer 0, false for any other integer. Both parse and parseOrNull read the current value as a
 * tree the same way, and nothing is cached.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * Generally, this converter gets a status and converts it to a boolean value 'true' if the server status code is '0'
 *
 */
public final class StatusConverter extends BaseParser<Boolean> {

    @NonNull
    @Override
    public final Boolean loadFromCache(Object source, long timeout) {
        throw new UnsupportedOperationException("Cannot loadfromcache from a " + getClass().getSimpleName());
    }

    @Override
    public final String cacheKey(String source) {
        return null;
    }

    @Override
    protected final void finish(ParseContext ctxt) {

    }

    @Override
    protected final Boolean parse(JsonParser p, ParseContext ctxt) {
        return parseStatus(p);
    }

    @Nullable
    @Override
    protected final Boolean parseOrNull(JsonParser p, ParseContext ctxt) {
        return parseStatus(p);
    }

    private static Boolean parseStatus(JsonParser p) {
        boolean status = false;

        try {
            // The whole current value is consumed into a tree, so the parser ends up past it.
            final JsonNode node = p.readValueAsTree();

            // toString renders the node as JSON text, so a numeric 0 gives "0" and yields true,
            // while 3 gives false.
            if (Integer.parseInt(node.get("status").toString()) == 0) {
                status = true;
            } else {
                status = false;
            }
        } catch (IOException e) {
            throw new ParseException(e);
        }
        return status;
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }
}
