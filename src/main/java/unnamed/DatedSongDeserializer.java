/*
 * Reads tracks that carry an added time into a UserTrack. The two date keys are handled here, and
 * every other key goes to the shared song reader in SongDeserializer.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class DatedSongDeserializer extends SongDeserializer {
    public DatedSongDeserializer(JsonDeserializer longDeserializer) {
        super(longDeserializer);
    }

    @Override
    protected final Track newInstance() {
        return new UserTrack();
    }

    @Override
    protected final boolean readSongField(Track track, JsonParser parser, DeserializationContext context, boolean fallback) throws IOException {
        boolean ok = true;
        UserTrack song = (UserTrack) track;
        switch (parser.getCurrentName()) {
            case "DATE_FAVORITE":
            case "DATE_ADD":
                long date = parser.getValueAsLong();
                // In the fallback pass, a date already taken from the main object is kept. Outside
                // that pass, the last of DATE_FAVORITE or DATE_ADD seen wins.
                if (!fallback || song.addedTime == null) {
                    song.addedTime = date;
                }
                break;
            default:
                ok = super.readSongField(song, parser, context, fallback);
                break;
        }
        return ok;
    }
}
