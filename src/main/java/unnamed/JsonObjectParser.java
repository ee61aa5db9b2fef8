/*
 * Contract for turning a JSON object into a value of type T.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonObjectParser<T> {
    T parse2(JSONObject json) throws JSONException;
}
