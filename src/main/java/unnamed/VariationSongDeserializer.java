/*
 * Reads playlist tracks into a PlaylistTrack. The added date and rank variation keys are handled
 * here, and every other key goes to the shared song reader.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class VariationSongDeserializer extends SongDeserializer {
    public VariationSongDeserializer(JsonDeserializer longDeserializer) {
        super(longDeserializer);
    }

    @Override
    protected final Track newInstance() {
        return new PlaylistTrack();
    }

    @Override
    protected final boolean readSongField(Track track, JsonParser parser, DeserializationContext context, boolean fallback) throws IOException {
        boolean ok = true;
        PlaylistTrack song = (PlaylistTrack) track;
        switch (parser.getCurrentName()) {
            case "DATE_ADD":
                // getValueAsLong gives 0 for a value that is null or not numeric.
                long date = parser.getValueAsLong();
                if (!fallback || song.addedTime == null) {
                    song.addedTime = date;
                }
                break;
            case "VARIATION":
                int v = parser.getValueAsInt();
                // In the fallback pass, a variation already read from the main object is kept and
                // only a null is filled. The date above follows the same rule.
                if (!fallback || song.rankVariation == null) {
                    song.rankVariation = v;
                }
                break;
            default:
                ok = super.readSongField(song, parser, context, fallback);
                break;
        }
        return ok;
    }
}
