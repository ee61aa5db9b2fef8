/*
 * Maps album JSON objects onto OfflineAlbumEntry instances taken from SharedInstanceCache, so
 * every parse updates a shared entry instead of building a new one. parse2 and the private
 * parseAlbum fill the full album view, including the artist, the joined artist names, the
 * favourite date and an optional downloaded flag. parseAlbumSummary fills the lighter form, and
 * parseAlbums uses it for the "data" array of a discography. Both forms write the artist into
 * ArtistManager's instances, so artist names and pictures parsed here are seen wherever those
 * instances are used.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonParser holding the parse methods for album JSONObjects.
 * 
 */
public class AlbumJsonParser implements JsonObjectParser {
    private final static String TAG = AlbumJsonParser.class.getSimpleName();
    /**
     * Handed to parseAlbum by parse2; while it is null, the downloaded flag of parsed albums is
     * left untouched.
     */
    private AlbumFormatter formatter = null;

    public AlbumJsonParser() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object parse2(final JSONObject jsonObject) {
        return parseAlbum(jsonObject, formatter);
    }

    /**
     * Function to parse single album details and return the album object
     * 
     * @param jsonAlbum
     *            JSONObject
     * @param formatter
     *            AlbumFormatter, may be null
     * @return album
     */
    private static OfflineAlbumEntry parseAlbum(final JSONObject jsonAlbum, @Nullable final AlbumFormatter formatter) {
        // The cache is keyed by ALB_ID, so a later parse of the same id updates the same entry,
        // and any field left unset below keeps its earlier value.
        final OfflineAlbumEntry album = SharedInstanceCache.getOrCreate(jsonAlbum.optString("ALB_ID"));
        final String title = jsonAlbum.optString("ALB_TITLE");
        // -1 marks a missing or non-numeric NUMBER_TRACK and leaves the stored track count alone;
        // a literal -1 in the JSON is skipped the same way.
        final int trackCount = jsonAlbum.optInt("NUMBER_TRACK", -1);
        if (trackCount != -1) {
            album.setNbTracks(trackCount);
        }
        // A null fallback keeps an absent key apart from an empty one. The date is parsed with the
        // formatter from Util.dateFormatHolder and stored as epoch milliseconds in sizeBytes; a
        // parse failure is logged and leaves sizeBytes as it was.
        final String releaseDate = jsonAlbum.optString("DIGITAL_RELEASE_DATE", null);
        if (releaseDate != null) {
            try {
                album.sizeBytes = Util.dateFormatHolder.get().parse(releaseDate).getTime();
            } catch (final ParseException e) {
                new StringBuilder("exception occurred : ").append(e.getMessage());
                DebugLog.error();
            }
        }
        album.setName((CharSequence) title);
        album.setCoverMd5(jsonAlbum.optString("ALB_PICTURE"));
        // ROLE_ID defaults to 0 and TYPE to 1 when absent; parseAlbumSummary uses optInt's own
        // default of 0 for TYPE instead.
        album.quality = jsonAlbum.optInt("ROLE_ID", 0);
        album.status2 = jsonAlbum.optInt("TYPE", 1);
        final String artistID = jsonAlbum.optString("ART_ID");
        // Artist metadata is attached only for a non-empty ART_ID. The artist's name and picture
        // are overwritten only by non-empty values, so a payload lacking them keeps what the
        // shared artist already had.
        if (artistID.length() > 0) {
            final ArtistData artist = ArtistManager.getArtist(artistID);
            final String artistName = jsonAlbum.optString("ART_NAME");
            if (!TextUtils.isEmpty(artistName)) {
                artist.setName(artistName);
            }
            final String artistPicture = jsonAlbum.optString("ART_PICTURE");
            if (!TextUtils.isEmpty(artistPicture)) {
                artist.setPictureUrl(artistPicture);
            }
            album.metadata = artist;
        }
        final JSONArray artists = jsonAlbum.optJSONArray("ARTISTS");
        if (artists != null) {
            // name receives the joined artist names, which is the empty string for an ARTISTS
            // array with zero or one entry.
            album.name = parseArtistNames(artists);
        }
        // An unparseable DATE_FAVORITE is logged and leaves the previous date in place.
        final String favoritePlaylistDate = jsonAlbum.optString("DATE_FAVORITE");
        if (!TextUtils.isEmpty(favoritePlaylistDate)) {
            try {
                album.date = TimeUtils.dateFormat.parse(favoritePlaylistDate);
            } catch (final ParseException e) {
                new StringBuilder("exception occured : ").append(e.getMessage());
                DebugLog.error();
            }
        }
        if (formatter != null) {
            album.downloaded = formatter.existsById(album.getId());
        }
        return album;

    }

    /**
     * Function to parse the Artist json array and store it in the string format,
     * names separated by ", "; empty unless there is more than one artist
     * 
     * @param jsonArtists
     *            JSONArray
     * @return artists names
     */
    private static String parseArtistNames(final JSONArray jsonArtists) {
        // Example: three entries named A, empty and B yield "A, B". Empty names are skipped, and
        // the separator is added only once the builder already holds a name. An element that is
        // not an object raises JSONException, which is logged and skipped.
        if (jsonArtists.length() > 1) {
            final StringBuilder artistsStringBuilder = new StringBuilder();
            for (int i = 0; i < jsonArtists.length(); i++) {
                try {
                    final String artistName = jsonArtists.getJSONObject(i).optString("ART_NAME");
                    if (!TextUtils.isEmpty(artistName)) {
                        if (artistsStringBuilder.length() > 0) {
                            artistsStringBuilder.append(", ");
                        }
                        artistsStringBuilder.append(artistName);
                    }
                } catch (final JSONException e) {
                    new StringBuilder("exception occured : ").append(e.getMessage());
                    DebugLog.error();
                }
            }
            return artistsStringBuilder.toString();
        }
        return "";
    }

    /**
     * Function to parse single album summary details
     * 
     * @param jsonAlbum
     *            JSONObject
     * @return Album
     */
    public static OfflineAlbumEntry parseAlbumSummary(final JSONObject jsonAlbum) throws JSONException {
        // Unlike parseAlbum, this form does not set the downloaded flag. It throws JSONException
        // when ARTISTS is present but its first element is missing or is not an object.
        final OfflineAlbumEntry album = SharedInstanceCache.getOrCreate(jsonAlbum.optString("ALB_ID"));
        album.setName((CharSequence) jsonAlbum.optString("ALB_TITLE"));
        final int trackCount = jsonAlbum.optInt("NUMBER_TRACK", -1);
        if (trackCount != -1) {
            
            album.setNbTracks(trackCount);
        }
        final String releaseDate = jsonAlbum.optString("DIGITAL_RELEASE_DATE", null);
        if (releaseDate != null) {
            try {
                album.sizeBytes = Util.dateFormatHolder.get().parse(releaseDate).getTime();
            } catch (final ParseException e) {
                new StringBuilder("exception occurred : ").append(e.getMessage());
                DebugLog.error();
            }
        }
        album.setCoverMd5(jsonAlbum.optString("ALB_PICTURE"));
        album.status2 = jsonAlbum.optInt("TYPE");
        final JSONArray artistJson = jsonAlbum.optJSONArray("ARTISTS");
        if (artistJson != null) {
            // The first ARTISTS entry becomes the metadata artist, with its name and picture
            // written even when empty.
            final JSONObject playlistArtistJson = artistJson.getJSONObject(0);
            final ArtistData artist = ArtistManager.getArtist(playlistArtistJson.optString("ART_ID"));
            artist.setName(playlistArtistJson.optString("ART_NAME"));
            artist.setPictureUrl(playlistArtistJson.optString("ART_PICTURE"));
            album.metadata = artist;
            album.name = parseArtistNames(artistJson);
        }
        // A non-empty top-level ART_ID replaces the metadata set from ARTISTS. Name and picture are
        // written even when they are absent.
        final String artistID = jsonAlbum.optString("ART_ID");
        if (artistID.length() > 0) {
            final ArtistData artist = ArtistManager.getArtist(artistID);
            artist.setName(jsonAlbum.optString("ART_NAME"));
            artist.setPictureUrl(jsonAlbum.optString("ART_PICTURE"));
            album.metadata = artist;
        }
        // PREVIEW is applied only while url is still null, so a cached album keeps the first
        // preview it was given.
        if (album.url == null) {
            album.url = jsonAlbum.optString("PREVIEW");
        }
        final String favoritePlaylistDate = jsonAlbum.optString("DATE_FAVORITE");
        if (!TextUtils.isEmpty(favoritePlaylistDate)) {
            try {
                album.date = TimeUtils.dateFormat.parse(favoritePlaylistDate);
            } catch (final ParseException e) {
                new StringBuilder("exception occured : ").append(e.getMessage());
                DebugLog.error();
            }
        }
        return album;

    }

    /**
     * Function to parse albums for the artist
     * 
     * @param jsonData
     *            JSONObject
     * @return albumsGroup
     */
    public static List<OfflineAlbumEntry> parseAlbums(final JSONObject jsonData) {
        // Requires a "data" array. A JSONException from a missing array, a non-object element or
        // parseAlbumSummary stops the loop and returns the albums built so far: a failure at index
        // 2 returns a list of two, and a missing array returns an empty list.
        final List<OfflineAlbumEntry> albumsGroup = new ArrayList<OfflineAlbumEntry>();
        try {
            final JSONArray jsonDiscography = jsonData.getJSONArray("data");
            for (int i = 0; i < jsonDiscography.length(); i++) {
                final JSONObject jsonAlbum = jsonDiscography.getJSONObject(i);
                final OfflineAlbumEntry album = parseAlbumSummary(jsonAlbum);
                albumsGroup.add(album);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return albumsGroup;
    }

}
