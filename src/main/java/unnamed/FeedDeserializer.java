/*
 * Reads a feed description into a JsonRpcRequest under different field names: title to method,
 * persistent to notification, masthead to auth, refresh_rate to id and sections to params. The
 * sections array is read item by item into HomeSection objects. Unknown keys are skipped by
 * AbstractObjectDeserializer.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.ArrayList;

public final class FeedDeserializer extends AbstractObjectDeserializer {

    @Override
    protected final Object createValue() {
        return new JsonRpcRequest();
    }

    @Override
    protected final boolean readField(final Object result, final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final JsonRpcRequest resultRequest = (JsonRpcRequest) result;
        final String fieldName = jp.getCurrentName();
        switch (fieldName) {
            case "title":
                resultRequest.method = jp.getText();
                return true;
            case "persistent":
                // getBooleanValue accepts only true or false tokens; any other token makes Jackson
                // throw.
                resultRequest.notification = jp.getBooleanValue();
                return true;
            case "masthead":
                resultRequest.auth = jp.readValueAs(TargetPair.class);
                return true;
            case "version":
                resultRequest.version = jp.getText();
                return true;
            case "refresh_rate":
                // Non-numeric text yields 0, since getValueAsInt falls back to 0.
                resultRequest.id = jp.getValueAsInt();
                return true;
            case "sections":
                // A fresh list each time, so a repeated sections key replaces the earlier list
                // rather than extending it.
                final ArrayList<HomeSection> newSections = new ArrayList<>();
                JsonParsers.parseArray(jp, new JsonParsers.ArrayItemReader() {
                    @Override
                    public boolean readItem(@NonNull final JsonParser jp) {
                        // An IOException while binding one section is swallowed: that section is
                        // not added, and readItem reports false to parseArray.
                        try {
                            final HomeSection homeSection = jp.readValueAs(HomeSection.class);
                            newSections.add(homeSection);
                            return true;
                        } catch (final IOException ignored) { }
                        return false;
                    }
                });
                resultRequest.params = newSections;
                return true;
        }
        return false;
    }
}
