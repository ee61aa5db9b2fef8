/*
 * Parses an artist JSON object and its optional SIMILAR_ARTISTS block into one flat list of
 * catalog items. fromJson builds the main artist from the top-level object itself and each similar
 * artist from the block's "data" array. The private constructor then puts the main artist first
 * and the similar artists after it, in array order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArtistWithSimilar
{
    /**
     * The main artist is always at index 0. The list holds only that artist when the JSON had no
     * similar block.
     */
    public List<CatalogItem> artists;
    private CatalogItem mainArtist;
    private List<CatalogItem> similarArtists;

    private ArtistWithSimilar(CatalogItem pMainArtist, List<CatalogItem> pSimilarArtists)
    {
        mainArtist = pMainArtist;
        similarArtists = pSimilarArtists;
        artists = new ArrayList<>();
        artists.add(mainArtist);
        // the JSON may come without similar artists
        if (similarArtists != null) {
            artists.addAll(similarArtists);
        }
    }

    public static ArtistWithSimilar fromJson(JSONObject artistWithSimilar) throws JSONException
    {
        if (artistWithSimilar == null) return null;
        CatalogItem mainArtist = CatalogItem.fromJson(artistWithSimilar);
        ArrayList<CatalogItem> similar = null;
        if (artistWithSimilar.has("SIMILAR_ARTISTS")) {
            // A present key with an empty "data" array yields an empty list, not null.
            JSONArray array = artistWithSimilar.getJSONObject("SIMILAR_ARTISTS").getJSONArray("data");
            int size = array.length();
            similar = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                CatalogItem item = CatalogItem.fromJson(array.getJSONObject(i));
                similar.add(item);
            }
        }

        return new ArtistWithSimilar(mainArtist, similar);
    }
}
