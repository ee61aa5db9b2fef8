/*
 * Reads an artist JSON object into the ArtistData that ArtistManager holds for its ART_ID, and can
 * mark it as a favourite through an ArtistDao. parse2 passes the formatter field as that DAO.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * JsonParser holding the parse method for artist JSONObjects.
 * 
 */
public final class ArtistParser implements JsonObjectParser {
    
    private ArtistDao formatter;

    /**
     * {@inheritDoc}
     */
    @Override
    public Object parse2(final JSONObject jsonObject) {
        return parseArtist(jsonObject, formatter);
    }

    /**
     * Function to parse single artist details and return the artist object
     * 
     * @param jsonArtist
     *            JSONObject
     * @param artDao
     *            ArtistDao, may be null
     * @return artist
     */
    public static ArtistData parseArtist(final JSONObject jsonArtist, @Nullable final ArtistDao artDao) {
        final String id =jsonArtist.optString("ART_ID");
        final ArtistData artist = ArtistManager.getArtist(id);
        final ArtistData newArtist = ArtistManager.getArtist(id);
        newArtist.setName(jsonArtist.optString("ART_NAME"));
        final String artistImage = jsonArtist.optString("ART_PICTURE");
        // The picture is replaced only by a non-empty ART_PICTURE, while ART_NAME and
        // URL_REWRITING are always written, as empty strings when absent.
        if (!TextUtils.isEmpty(artistImage)) {
            newArtist.setPictureUrl(artistImage);
        }
        // Album count, fans text and smart radio fall back to the artist's current values, so a
        // partial payload keeps them. Smart radio is true only for the string "1".
        newArtist.setAlbumCount(jsonArtist.optInt("NB_ALBUM", newArtist.getAlbumCount()));
        newArtist.setFansText(jsonArtist.optString("NB_FAN", newArtist.getFansText()));
        newArtist.setSmartRadio("1".equals(jsonArtist.optString("SMARTRADIO", newArtist.hasSmartRadio() ? "1" : "0")));
        newArtist.setUrlRewriting(jsonArtist.optString("URL_REWRITING"));
        // The favourite state is looked up only when a DAO is given; CardParser passes null for
        // context artists.
        if (artDao != null) {
            newArtist.setFavorite(artDao.existsById(id));
        }
        return artist;
    }

}
