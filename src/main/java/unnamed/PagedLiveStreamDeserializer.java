/*
 * Reads a live stream, or a paged list of them, into a BaseItem.Builder and builds the result.
 * JsonParsers.parseObject drives the top level through create and readField, and
 * readLiveStreamField recurses through readList into URL containers. A field named by a bitrate
 * such as "128" sets pendingBitrate, and the following mp3 entry is stored under the nearest known
 * bitrate code. pendingBitrate is instance state carried between calls.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class PagedLiveStreamDeserializer extends JsonDeserializer implements JsonParsers.ObjectReader2 {
    /**
     * Maps known bitrates to codes, and its keys are searched for the nearest match.
     */
    private SparseIntArray bitrateKeys = BitrateCodes.getBitrateToCodeMap();
    // bitrate named by the enclosing field, applied to the next "mp3" url
    private int pendingBitrate = -1;

    /**
     * Returns the name as a bitrate in 32..320 when it is all digits, else -1. For example "128"
     * gives 128, while "16" and "abc" give -1; digits too long for an int also give -1 through the
     * caught exception.
     */
    private static int parseBitrate(String input) {
        int intInput;
        if (!TextUtils.isEmpty(input) && TextUtils.isDigitsOnly(input)) {
            try {
                intInput = Integer.parseInt(input);
            } catch (NumberFormatException e) {
                intInput = -1;
            }
            if (intInput >= 32 && intInput <= 320) {
                return intInput;
            }
        }
        return -1;
    }

    /**
     * Walks the container the parser is on, moving from its opening token to the first value and
     * stopping at its closing brace or bracket. Any field that readLiveStreamField rejects is
     * skipped whole, so nesting stays balanced.
     */
    private void readList(BaseItem.Builder b, JsonParser parser) throws IOException {
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.START_OBJECT || token == JsonToken.FIELD_NAME) {
            token = parser.nextValue();
        } else if (token == JsonToken.START_ARRAY) {
            token = parser.nextValue();
        }
        while (token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) {
            if (!readLiveStreamField(parser, b)) {
                parser.skipChildren();
            }
            token = parser.nextValue();
        }
    }

    private boolean readLiveStreamField(@NonNull JsonParser jp, @NonNull BaseItem.Builder builder) throws IOException {
        String fieldName = jp.getCurrentName();
        // Array elements have no field name, so they are reported as unread and the caller skips
        // them.
        if (fieldName == null) {
            return false;
        }
        switch (fieldName) {
            case "LIVESTREAM_ID":
                builder.id = jp.getValueAsString();
                return true;
            case "LIVESTREAM_TITLE":
                builder.title = jp.getValueAsString();
                return true;
            case "LIVESTREAM_DESCRIPTION":
                builder.description = jp.getValueAsString();
                return true;
            case "LIVESTREAM_IMAGE_MD5":
                builder.md5Image = jp.getValueAsString();
                return true;
            case "LIVESTREAM_IS_FINGERPRINTED":
                builder.fingerprinted = jp.readValueAs(Boolean.TYPE).booleanValue();
                return true;
            case "LIVESTREAM_URLS":
                readList(builder, jp);
                return true;
            case "data":
                readList(builder, jp);
                return true;
            case "total":
                builder.total = jp.getIntValue();
                return true;
            case "count":
                builder.count = jp.getIntValue();
                return true;
            case "version":
                builder.version = jp.getIntValue();
                return true;
            case "mp3": {
                String value = jp.getValueAsString();
                // An mp3 entry that arrives with no pending bitrate is read but not stored.
                if (pendingBitrate != -1 && value != null) {
                    // pick the code of the known bitrate closest to the pending one
                    int diff = Integer.MAX_VALUE;
                    int code = 1;
                    // Keys run in ascending order, and only a strictly smaller difference replaces
                    // the choice, so ties keep the lower key. With keys 64 and 128, a pending 96
                    // picks the code for 64. An empty map leaves code 1.
                    for (int i = 0; i < this.bitrateKeys.size(); i++) {
                        int rate = this.bitrateKeys.keyAt(i);
                        int d = Math.abs(rate - pendingBitrate);
                        if (d < diff) {
                            code = this.bitrateKeys.get(rate);
                            diff = d;
                        }
                    }
                    builder.attributes.put(code, value);
                    // Cleared so that each bitrate applies to a single URL.
                    this.pendingBitrate = -1;
                }
                return true;
            }
            default: {
                int bitrate = parseBitrate(fieldName);
                // The value under a bitrate name is walked like any other container, with the
                // bitrate pending for its mp3 field.
                if (bitrate != -1) {
                    pendingBitrate = bitrate;
                    readList(builder, jp);
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    @NonNull
    public final Object create() {
        return new BaseItem.Builder();
    }

    @Override
    public final boolean readField(@NonNull JsonParser jp, @NonNull Object value) throws IOException {
        return readLiveStreamField(jp, (BaseItem.Builder) value);
    }

    @Override
    public final Object deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        BaseItem.Builder builder = (BaseItem.Builder) JsonParsers.parseObject(jp, this);
        if (builder != null) {
            return builder.build();
        }
        return null;
    }
}
