/*
 * Picks a child object of config by offer trigger: skip, offline, track_restriction_mod, or other
 * for every remaining trigger. PUSH_MARKETING and TRY_TO_PLAY_MOD share one child. A null config
 * or a missing child gives null.
 */
package unnamed;

import org.json.JSONObject;

public final class TrialSettings extends CopyConfigBase {
    public JSONObject config;

    public final JSONObject getRestrictionFor(OfferTrigger reason) {
        switch (reason) {
            case RADIO_SKIP_LIMIT_REACHED:
                return config != null ? config.optJSONObject("skip") : null;
            case TRY_TO_GO_OFFLINE:
            case TRY_TO_SYNC:
                return config != null ? config.optJSONObject("offline") : null;
            case PUSH_MARKETING:
            case TRY_TO_PLAY_MOD:
                return config != null ? config.optJSONObject("track_restriction_mod") : null;
            default:
                return config != null ? config.optJSONObject("other") : null;
        }
    }

}
