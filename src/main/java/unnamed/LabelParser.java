package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * JsonParser holding the parse method for label JSONObjects.
 * 
 */
public final class LabelParser implements JsonObjectParser {
    /**
     * The json mapping which we have a label, country, phoneCode
     */
    @NonNull
    public static StringTriple parseLabel(final JSONObject jsonObject) {
        // Missing keys become empty strings. The order is label, country ISO code, phone code.
        return new StringTriple(jsonObject.optString("LABEL"), jsonObject.optString("COUNTRY_ISO"), jsonObject.optString("PHONE_CODE"));
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public Object parse2(final JSONObject jsonObject) {
        return parseLabel(jsonObject);
    }

}
