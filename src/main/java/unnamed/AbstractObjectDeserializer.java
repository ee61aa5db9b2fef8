package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Base class for deserializers that create an object and fill it field by field.
 * Fields that are not consumed by {@link #readField} are skipped.
 *
 * @param <T> the type of the deserialized object
 */
public abstract class AbstractObjectDeserializer<T> extends JsonDeserializer<T> {

    /**
     * Creates the value that will be returned on deserialization.
     *
     * @return the object instance to populate
     */
    protected abstract T createValue();

    @Override
    public T deserialize(final JsonParser jp, final DeserializationContext deserCtxt) throws IOException {
        // move from START_OBJECT to the first value and detect END_OBJECT
        JsonToken t = jp.getCurrentToken();
        // Accepts entry either at START_OBJECT or at a FIELD_NAME inside the object, and both
        // cases leave t on the first value. Any other token is used unchanged as the first value.
        if (t != JsonToken.START_OBJECT) {
            if (t == JsonToken.FIELD_NAME) {
                t = jp.nextValue();
                // field name was read -> value to be processed in readField
            }
        } else {
            t = jp.nextValue(); // will either be the first value, or END_OBJECT
        }

        // An empty object {} gives null, not an empty instance, so callers must handle null.
        if (t == JsonToken.END_OBJECT) {
            // empty object
            return null;
        }

        final T result = createValue();
        // nextValue steps past each FIELD_NAME, so readField always sees the value token while
        // getCurrentName still returns its field name.
        for (; t != JsonToken.END_OBJECT; t = jp.nextValue()) {
            final boolean fieldConsumed = readField(result, jp, deserCtxt);
            if (!fieldConsumed) {
                // Skipping an unread object or array moves the next nextValue call to the
                // following field. For a scalar, skipChildren does nothing.
                jp.skipChildren();
            }
        }
        return result;
    }

    /**
     * Return true only after the value has been fully read, with the parser left on its last
     * token. Returning false after partly reading a container would throw the loop out of step.
     */
    protected abstract boolean readField(final T result, final JsonParser p, final DeserializationContext ctxt) throws IOException;
}
