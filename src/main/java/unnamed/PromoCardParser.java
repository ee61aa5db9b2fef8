/*
 * Turns a card's JSON into PromoData: parse2 hands off to parseCard, which needs CARD_ID and fills
 * the remaining fields from the nested data object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PromoCardParser implements JsonObjectParser {
    @Override
    public final Object parse2(JSONObject jsonObject) {
        return parseCard(jsonObject);
    }

    public static PromoData parseCard(JSONObject jsonObject) {
        PromoData promoData;
        try {
            promoData = new PromoData(jsonObject.getString("CARD_ID"));
        } catch (JSONException e) {
            // Without CARD_ID no PromoData can exist, so the caller gets null.
            promoData = null;
            e.printStackTrace();
            return promoData;
        }
        // A missing data key stops the filling there; fields set before it stay, and the card is
        // still returned.
        try {
            JSONObject data = jsonObject.getJSONObject("data");
            promoData.genre = data.getString("img1024x1024");
            promoData.subtitle = data.getString("title");
            promoData.description = data.getString("caption");
            promoData.link = data.getString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return promoData;
    }
}
