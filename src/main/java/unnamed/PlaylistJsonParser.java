/*
 * Fills a PlaylistViewModel, taken from OfflineCallbacks.getOrCreate by PLAYLIST_ID, from playlist
 * JSON. The fields cover description, cover, track count, checksum, owner profile, type, status,
 * three dates, downloaded state and unseen count. Most setters run only when their key is present,
 * so JSON that is missing fields keeps the values already on the object. parse2 passes the
 * instance's playlistFilter, which nothing here assigns, so downloaded is left alone;
 * parsePlaylist lets the caller supply the table.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONObject;

public class PlaylistJsonParser implements JsonObjectParser {
    private static final String TAG = PlaylistJsonParser.class.getSimpleName();
    private ItemDbStore playlistFilter = null;

    public PlaylistJsonParser() {
        this((byte) 0);
    }

    /**
     * Does nothing with its argument.
     */
    private PlaylistJsonParser(byte flags) {}

    @Override
    public final Object parse2(JSONObject jsonObject) {
        return fillPlaylist(OfflineCallbacks.getOrCreate(jsonObject.optString("PLAYLIST_ID")), jsonObject, this.playlistFilter);
    }

    /**
     * The argument must be non-null. "cover" maps to 0, and every other value, "playlist"
     * included, maps to 4.
     */
    public static int parsePictureType(String pictureType) {
        if (pictureType.equals("cover")) {
            return 0;
        } else if (pictureType.equals("playlist")) {
            return 4;
        } else {
            return 4;
        }
    }

    private static PlaylistViewModel fillPlaylist(PlaylistViewModel playlist, JSONObject json, @Nullable ItemDbStore playlistFilter) {
        // The " - " default is used only when the playlist is not synced (see below).
        String playlistTitle = json.optString("TITLE", " - ");
        if (json.has("DESCRIPTION")) {
            playlist.setArtist(json.optString("DESCRIPTION", null));
        }
        if (json.has("PLAYLIST_PICTURE")) {
            playlist.setCoverMd5(json.optString("PLAYLIST_PICTURE", null));
        }
        String pictureType = json.optString("PICTURE_TYPE", "");
        if (!TextUtils.isEmpty(pictureType)) {
            playlist.coverType = parsePictureType(pictureType);
        }
        // -1 marks a missing or non-numeric NB_SONG and leaves the count unchanged; an explicit 0
        // is still applied.
        int nbSong = json.optInt("NB_SONG", -1);
        if (nbSong != -1) {
            playlist.setNbTracks(nbSong);
        }
        // The current checksum is the fallback, so a missing CHECKSUM keeps it.
        playlist.setChecksum(json.optString("CHECKSUM", playlist.getChecksum()));
        // USER_ID is preferred, then PARENT_USER_ID. Likewise, the owner's name comes from
        // PARENT_USERNAME, then BLOG_NAME.
        String userId = json.optString("USER_ID", json.optString("PARENT_USER_ID", null));
        if (userId != null) {
            UserProfileModel userById = UserProfile.getOrCreateProfile(userId);
            String parentName = json.optString("PARENT_USERNAME", json.optString("BLOG_NAME", null));
            if (parentName != null) {
                userById.setType(parentName);
            }
            String parentPicture = json.optString("PARENT_USER_PICTURE", null);
            if (parentPicture != null) {
                userById.setTitle(parentPicture);
            }
            playlist.owner = userById;
            // The session user id is compared against getTitle(), the profile field set from
            // PARENT_USER_PICTURE above.
            playlist.isUserLoggedPlaylist = SessionManager2.createSession().userId.equals(userById.getTitle());
        }
        int type = 0;
        try {
            // TYPE arrives as a string; a non-numeric value counts as 0. Type 4 gets the
            // loved-tracks name and is marked ready, and type 5 is marked synced.
            type = Integer.parseInt(json.optString("TYPE", "0"));
        } catch (NumberFormatException e) {
            new StringBuilder("exception occured : ").append(e.getMessage());
            type = 0;
            DebugLog.logException();
        }
        if (type == 4) {
            playlist.setName(LovedTracks.LOVE_TRACKS_TITLE);
            playlist.setReady(true);
        }
        if (type == 5) {
            playlist.setSynced(true);
        }
        if (!playlist.isSynced()) {
            playlist.setName((CharSequence) playlistTitle);
        }
        int status = -1;
        try {
            // STATUS 0 or 2 sets flagged true, and 1 or 3 sets it false. A missing or non-numeric
            // value becomes -1 and leaves the flag untouched.
            status = Integer.parseInt(json.optString("STATUS", "-1"));
        } catch (NumberFormatException e) {
            new StringBuilder("exception occured : ").append(e.getMessage());
            DebugLog.logException();
            status = -1;
        }
        if (status >= 0) {
            playlist.setFlagged(status == 0 || status == 2);
        }
        if (json.has("PREVIEW")) {
            playlist.setUrl(json.optString("PREVIEW"));
        }
        Date date;
        // DATE_CREATE goes to lastPlayed, DATE_ADD to expiry and DATE_FAVORITE to date. An
        // unparseable value is logged, and that field keeps its old value.
        String dateString = json.optString("DATE_CREATE");
        if (!TextUtils.isEmpty(dateString)) {
            try {
                date = TimeUtils.dateFormat.parse(dateString);
                playlist.setLastPlayed(date);
            } catch (ParseException e) {
                new StringBuilder("exception occured : ").append(e.getMessage());
                DebugLog.logException();
            }
        }
        dateString = json.optString("DATE_ADD");
        if (!TextUtils.isEmpty(dateString)) {
            try {
                date = TimeUtils.dateFormat.parse(dateString);
                playlist.setExpiry(date);
            } catch (ParseException e) {
                new StringBuilder("exception occured : ").append(e.getMessage());
                DebugLog.logException();
            }
        }
        dateString = json.optString("DATE_FAVORITE");
        if (!TextUtils.isEmpty(dateString)) {
            try {
                date = TimeUtils.dateFormat.parse(dateString);
                playlist.setDate(date);
            } catch (ParseException e) {
                new StringBuilder("exception occured : ").append(e.getMessage());
                DebugLog.logException();
            }
        }
        // As for albums (AlbumJsonParser): with the playlist table given, downloaded follows its
        // stored flag for this id; without it, downloaded keeps its previous value.
        if (playlistFilter != null) {
            playlist.setDownloaded(playlistFilter.existsById(playlist.getId2()));
        }
        // UNSEEN_TRACK_COUNT is stored through setQuality.
        if (json.has("UNSEEN_TRACK_COUNT")) {
            playlist.setQuality(json.optInt("UNSEEN_TRACK_COUNT"));
        }
        return playlist;
    }

    /**
     * Same as parse2, except the caller's table decides the downloaded flag.
     */
    public static PlaylistViewModel parsePlaylist(JSONObject jsonObject, @Nullable ItemDbStore playlistFilter) {
        PlaylistViewModel playlist = OfflineCallbacks.getOrCreate(jsonObject.optString("PLAYLIST_ID"));
        fillPlaylist(playlist, jsonObject, playlistFilter);
        return playlist;
    }
}
