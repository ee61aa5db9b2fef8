/*
 * Fills a Playlist one field at a time through the base deserializer's createValue and readField,
 * which delegates to readPlaylistField. Most values are copied straight from the current token.
 * The coded STATUS and TYPE numbers are expanded into boolean flags, and both dates go through the
 * timestamp deserializer given to the constructor.
 */
package unnamed;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class PlaylistDeserializer extends AbstractObjectDeserializer {
    /**
     * Shared by every playlist this instance reads, and used for the creation and added dates.
     */
    private JsonDeserializer<Long> timestampDeserializer;

    public PlaylistDeserializer(JsonDeserializer<Long> timestampDeserializerArg) {
        this.timestampDeserializer = timestampDeserializerArg;
    }

    @Override
    protected final Object createValue() {
        return new Playlist();
    }

    @Override
    protected final boolean readField(Object value, JsonParser jp, DeserializationContext ctxt) throws IOException {
        return readPlaylistField((Playlist) value, jp, ctxt);
    }

    protected final boolean readPlaylistField(Playlist playlist, JsonParser jp, DeserializationContext ctxt) throws IOException {
        String currentName = jp.getCurrentName();
        switch (currentName) {
            case "PLAYLIST_ID":
                playlist.id = jp.getValueAsString();
                return true;
            case "PLAYLIST_PICTURE":
                playlist.md5Image = jp.getValueAsString();
                return true;
            case "NB_SONG":
                // getValueAsInt gives 0 for a value it cannot convert, such as a non-numeric
                // string or null.
                playlist.nbTracks = jp.getValueAsInt();
                return true;
            case "TITLE":
                playlist.title = jp.getText();
                return true;
            case "PICTURE_TYPE":
                playlist.md5ImageType = jp.getValueAsString();
                return true;
            case "PARENT_USER_ID":
            // Either name fills creatorId, and when both appear the later one wins.
            case "USER_ID":
                playlist.creatorId = jp.getValueAsString();
                return true;
            case "PARENT_USERNAME":
            case "PARENT_USER_NAME":
                playlist.creatorName = jp.getText();
                return true;
            case "PARENT_USER_PICTURE":
                playlist.creatorMd5Image = jp.getText();
                return true;
            case "STATUS":
                // 0 is public, 1 private, 2 public and collaborative, and 3 private and
                // collaborative. Any other number leaves both flags as they were.
                switch (jp.getValueAsInt()) {
                    case 0:
                        playlist.isPublic = true;
                        playlist.isCollaborative = false;
                        break;
                    case 1:
                        playlist.isPublic = false;
                        playlist.isCollaborative = false;
                        break;
                    case 2:
                        playlist.isPublic = true;
                        playlist.isCollaborative = true;
                        break;
                    case 3:
                        playlist.isPublic = false;
                        playlist.isCollaborative = true;
                        break;
                }
                return true;
            case "BLOG_NAME":
                // BLOG_NAME only fills an empty creator name, so it yields to a user name read
                // earlier. A PARENT_USERNAME read later still overwrites it.
                if (TextUtils.isEmpty(playlist.creatorName)) {
                    playlist.creatorName = jp.getText();
                }
                return true;
            case "CHECKSUM":
                playlist.checksum = jp.getText();
                return true;
            case "TYPE":
                // 4 sets isLoved and 5 sets topChart. Unlike STATUS, any other TYPE clears both
                // flags.
                switch (jp.getValueAsInt()) {
                    case 4:
                        playlist.isLoved = true;
                        playlist.topChart = false;
                        break;
                    case 5:
                        playlist.isLoved = false;
                        playlist.topChart = true;
                        break;
                    default:
                        playlist.isLoved = false;
                        playlist.topChart = false;
                        break;
                }
                return true;
            case "DATE_CREATE":
                // The timestamp deserializer reads from the current token, so it sees the date
                // value itself.
                playlist.creationDate = this.timestampDeserializer.deserialize(jp, ctxt);
                return true;
            case "DATE_ADD":
                playlist.lastUpdateTime = this.timestampDeserializer.deserialize(jp, ctxt);
                return true;
            case "DESCRIPTION":
                playlist.description = jp.getText();
                return true;
            case "__TYPE__":
                playlist.type = jp.getText();
                return true;
            case "UNSEEN_TRACK_COUNT":
                // getIntValue needs a numeric token, unlike the lenient getValueAsInt used for
                // NB_SONG.
                playlist.unseenTrackCount = jp.getIntValue();
                return true;
            case "PREVIEW":
                playlist.previewMd5 = jp.getValueAsString();
                return true;
            default:
                return false;
        }
    }
}
