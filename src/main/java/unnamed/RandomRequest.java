/*
 * Analytics event that adds one integer under the "random" key to the base fields; a failing put
 * is ignored without logging.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class RandomRequest extends AnalyticsEventJson {
    private final int random;

    public RandomRequest(NetworkInfoProvider info, int random) {
        super(info);

        this.random = random;
    }

    @Override
    protected final void fillJson(JSONObject obj) {
        super.fillJson(obj);
        try {
            obj.put("random", this.random);
        } catch (JSONException e) {
            // ignored
        }

    }
}
