package unnamed;

import android.support.annotation.Nullable;

/**
 * A section of the login answer kept as its JSON text, to be read by the service it belongs to.
 * The text is null when the section was missing.
 */
public final class JsonText {
    @Nullable
    public final String json;

    public JsonText(@Nullable Object value) {
        this.json = value == null || value == org.json.JSONObject.NULL ? null : value.toString();
    }
}
