/*
 * Static helpers turn a JSON array into a list by running one shared parser instance over each
 * element. Episode, in-app item and notification lists all go through parseList, which drops
 * entries that are not objects or that parse to null. Any exception a parser throws is rethrown as
 * JSONParsingException.
 */
package unnamed;

import com.garlemex.core.data.parser.JSONParsingException;

import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonListParser {
    private static final ObjectJsonParser albumParser = new ObjectJsonParser();
    private static final EpisodeParser episodeParser = new EpisodeParser();
    private static final AlbumJsonParser artistParser = new AlbumJsonParser();
    private static final PlaylistJsonParser playlistParser = new PlaylistJsonParser();
    private static final ObjectParser trackParser = new ObjectParser();
    private static final DelegatingJsonParser userParser = new DelegatingJsonParser();
    private static final ArtistRadioJsonParser radioParser = new ArtistRadioJsonParser();
    private static final AppParser profileParser = new AppParser();
    private static final NotificationParser notificationParser = new NotificationParser();

    public static List<PlayableEpisode> parseEpisodes(JSONArray data) {
        return parseList(data, episodeParser);
    }

    /**
     * A null array gives an empty list. With the episode parser, [{valid episode}, 5, {}] gives
     * one element: 5 is not an object, and {} parses to null. An exception stops the whole list,
     * so no partial result comes back.
     */
    private static <T> List<T> parseList(JSONArray array, JsonObjectParser<T> parser) {
        int length;
        try {
            Vector vector = new Vector();
            if (array != null) {
                length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        Object parsed = parser.parse2(item);
                        if (parsed != null) {
                            vector.add(parsed);
                        }
                    }
                }
            }
            return vector;
        } catch (Exception e) {
            throw new JSONParsingException("Error while Building object from JSON : " + e.toString(), e);
        }
    }

    public static List<InAppItem> parseItems(JSONArray data) {
        return parseList(data, profileParser);
    }

    public static List<UserNotification> parseNotifications(JSONArray data) {
        return parseList(data, notificationParser);
    }
}
