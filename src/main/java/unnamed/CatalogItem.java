/*
 * Builds a catalog artist entry from a server JSON object and exposes it as an ItemInfo list
 * entry.
 */
package unnamed;

import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogItem implements ItemInfo {
    public String id, pictureUrl, name, md5;
    public JSONObject payload;
    private String type;

    private CatalogItem(final String id) {
        this.id = id;
    }

    /**
     * ART_ID, ART_NAME, __TYPE__ and __PAYLOAD__ are required, and a missing one throws
     * JSONException. The picture and MD5 are read in one guarded block, so a missing ART_PICTURE
     * also leaves md5 null, while a missing MD5_ORIGIN keeps the picture.
     */
    public static CatalogItem fromJson(final JSONObject json) throws JSONException {
        final CatalogItem item = new CatalogItem(json.getString("ART_ID"));
        item.name = json.getString("ART_NAME");
        try {
            item.pictureUrl = json.getString("ART_PICTURE");
            item.md5 = json.getString("MD5_ORIGIN");
        } catch (Exception ex) {
        }
        item.type = json.getString("__TYPE__");
        item.payload = json.getJSONObject("__PAYLOAD__");
        return item;
    }

    @Nullable
    public String getImageUrl() {
        return this.pictureUrl;
    }

    @Nullable
    @Override
    public String getDisplayName() {
        return this.name;
    }

    /** The view type of an artist entry. */
    @Override
    public int getTypeCode() {
        return 1;
    }

}
