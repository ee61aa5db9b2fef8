/*
 * Reads tracks that carry a raw payload into a GroupBase. Every key other than __PAYLOAD__ goes to
 * the shared song reader.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class PayloadSongDeserializer extends SongDeserializer {
    public PayloadSongDeserializer(JsonDeserializer longDeserializer) {
        super(longDeserializer);
    }

    @Override
    protected final Track newInstance() {
        return new GroupBase();
    }

    @Override
    protected final boolean readSongField(Track track, JsonParser parser, DeserializationContext context, boolean fallback) throws IOException {
        GroupBase song = (GroupBase) track;
        switch (parser.getCurrentName()) {
            case "__PAYLOAD__":
                // The whole value is consumed as a tree and kept as its JSON text. This leaves the
                // parser on the value's last token, so the caller's nextValue moves on cleanly.
                String payload = parser.readValueAsTree().toString();
                if (!fallback || song.payload == null) {
                    song.payload = payload;
                }
                break;
            default:
                return super.readSongField(song, parser, context, fallback);
        }
        return true;
    }
}
