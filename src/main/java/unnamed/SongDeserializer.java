/*
 * Reads a track object one key at a time into a Track, or into the subclass chosen by newInstance.
 * Subclasses override readSongField to claim extra keys before deferring here. Keys no reader
 * claims are skipped, except FALLBACK, whose object is kept as a tree and read after the main
 * object in a second pass with the fallback flag set. The rights sub-object has its own loop, and
 * the rights hash is recomputed at the end of each pass.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public class SongDeserializer<T extends Track> extends JsonDeserializer {
    private JsonDeserializer<Long> longDeserializer;

    public SongDeserializer(JsonDeserializer<Long> longDeserializer) {
        this.longDeserializer = longDeserializer;
    }

    private void readRights(Track track, JsonParser parser, DeserializationContext context) throws IOException {
        // Accepts a parser on the object's start or on a field name and moves it to the first
        // value. The loop then always sees a value token whose key is the current name.
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.START_OBJECT) {
            token = parser.nextValue();
        } else if (token == JsonToken.FIELD_NAME) {
            token = parser.nextValue();
        }
        while (token != JsonToken.END_OBJECT) {
            switch (parser.getCurrentName()) {
                case "STREAM_ADS":
                    track.rightsHash = longDeserializer.deserialize(parser, context);
                    break;
                case "STREAM_SUB":
                    track.unseen = longDeserializer.deserialize(parser, context);
                    break;
                case "DOWNLOAD_ALC":
                    track.rightsDownloadAlc = longDeserializer.deserialize(parser, context);
                    break;
                default:
                    // Unknown rights keys are skipped whole, so nested objects or arrays do not
                    // shift the loop.
                    parser.skipChildren();
                    break;
            }
            token = parser.nextValue();
        }
    }

    private void readSongFields(T track, JsonParser parser, DeserializationContext context, boolean fallback) throws IOException {
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.START_OBJECT) {
            token = parser.nextValue();
        } else if (token == JsonToken.FIELD_NAME) {
            token = parser.nextValue();
        }
        // Held as a tree so the fallback object is read only after every main key, whatever its
        // position.
        JsonNode fallbackNode = null;
        while (token != JsonToken.END_OBJECT) {
            // Subclass keys come first through the overridable readSongField; only keys it rejects
            // are checked for FALLBACK.
            if (!readSongField(track, parser, context, fallback)) {
                switch (parser.getCurrentName()) {
                    case "FALLBACK":
                        fallbackNode = parser.readValueAsTree();
                        break;
                    default:
                        parser.skipChildren();
                        break;
                }
            }
            token = parser.nextValue();
        }
        if (fallbackNode != null && fallbackNode.isObject()) {
            // The fallback pass may set id from its own SNG_ID or UPLOAD_ID. That value is saved
            // as fallbackIdValue and the main id is restored. For example, main SNG_ID 10 and
            // fallback SNG_ID 20 give id 10 and fallbackIdValue 20. If the fallback has no id key,
            // fallbackIdValue equals the main id.
            String originalId = track.id;
            JsonParser fallbackParser = fallbackNode.traverse(parser.getCodec());
            fallbackParser.nextToken();
            // With fallback true, disc number, track position and the subclass date and variation
            // fields keep their main values and only fill nulls; other keys overwrite. A nested
            // FALLBACK is read recursively the same way.
            readSongFields(track, fallbackParser, context, true);
            track.fallbackIdValue = track.id;
            track.id = originalId;
        }
        // Computed last so the hash reflects both passes; the inner pass also sets it, and this
        // outer call overwrites it.
        track.rightsHashValue = Track.hashOf(track);
    }

    protected T newInstance() {
        return (T) new Track();
    }

    public final T readSong(JsonParser parser, DeserializationContext context) throws IOException {
        T song = newInstance();
        readSongFields(song, parser, context, false);
        return song;
    }

    //Returns true if the field is handled
    protected boolean readSongField(T song, JsonParser parser, DeserializationContext context, boolean fallback) throws IOException {
        switch (parser.getCurrentName()) {
            case "SNG_ID":
                // A null or non-scalar SNG_ID keeps the current id instead of clearing it.
                song.id = parser.getValueAsString(song.id);
                break;
            case "SNG_TITLE":
                song.title = parser.getText();
                break;
            case "DURATION":
                song.duration = parser.getValueAsLong();
                break;
            case "RANK_SNG":
                song.rank = parser.getValueAsInt();
                break;
            case "DISK_NUMBER": {
                int disk = parser.getValueAsInt();
                if (!fallback || song.diskNumber == null) {
                    song.diskNumber = disk;
                }
            }
            break;
            case "LYRICS_ID":
                song.lyricsId = parser.getValueAsString();
                break;
            case "ART_ID":
                song.artistId = parser.getText();
                break;
            case "UPLOAD_ID": {
                // An UPLOAD_ID that is set and not "0" replaces the id with the value prefixed by
                // a minus sign, so 42 gives "-42". A later SNG_ID key would overwrite it.
                String s = parser.getValueAsString(null);
                if (s != null && !"0".equals(s)) {
                    song.id = "-" + s;
                }
            }
            break;
            case "RIGHTS":
                // The rights object is consumed here, leaving the parser on its end so the outer
                // loop continues with the next key.
                readRights(song, parser, context);
                break;
            case "ART_NAME":
                song.artistName = parser.getText();
                break;
            case "ALB_ID":
                song.rightsSmod = parser.getText();
                break;
            case "ALB_TITLE":
                song.rightsSPremium = parser.getText();
                break;
            case "FILESIZE_AAC_96":
                // Sizes that are null or not numeric are stored as 0.
                song.filesizeAac96 = parser.getValueAsLong(0);
                break;
            case "FILESIZE_MP3_64":
                song.filesize64 = parser.getValueAsLong(0);
                break;
            case "FILESIZE_MP3_128":
                song.filesize128 = parser.getValueAsLong(0);
                break;
            case "FILESIZE_MP3_320":
                song.filesize320 = parser.getValueAsLong(0);
                break;
            case "FILESIZE_MP3_MISC": {
                long misc = parser.getValueAsLong(0);
                // FILESIZE_MP3_MISC and FILESIZE share filesizeMisc, and only positive values are
                // stored. A 0 never clears a size already read, and the last positive value wins.
                if (misc > 0) {
                    song.filesizeMisc = misc;
                }
            }
            break;
            case "FILESIZE": {
                long size = parser.getValueAsLong(0);
                if (size > 0) {
                    song.filesizeMisc = size;
                }
            }
            break;
            case "MEDIA_VERSION":
                song.mediaVersion = parser.getValueAsInt(0);
                break;
            case "ISRC":
                song.isrc = parser.getValueAsString();
                break;
            case "ALB_PICTURE":
                song.md5Image = parser.getText();
                break;
            case "MD5_ORIGIN":
                song.md5Origin = parser.getText();
                break;
            case "TRACK_NUMBER": {
                int trackPosition = parser.getValueAsInt();
                if (!fallback || song.trackPosition == null) {
                    song.trackPosition = trackPosition;
                }
            }
            break;
            case "DATE_START_PREMIUM":
                song.rightsDateStartPremium = longDeserializer.deserialize(parser, context);
                break;
            case "DATE_START":
                song.rightsDateStart = longDeserializer.deserialize(parser, context);
                break;
            case "STATUS":
                song.rightsStatus = parser.getText();
                break;
            case "VERSION":
                song.versionLabel = parser.getText();
                break;
            case "S_MOD":
                song.trackPositionUnused = parser.getText();
                break;
            case "S_PREMIUM":
                song.rightsSPremiumUnused = parser.getText();
                break;
            case "UNSEEN":
                song.unseenFlag = parser.getBooleanValue();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public Object deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        return readSong(parser, context);
    }
}
