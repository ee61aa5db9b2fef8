/*
 * Adds a campaign identifier to the ad event log record, putting it into the JSON the parent
 * builds for a given time.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class CampaignEvent extends AdsEventLog {

    private String campaignId;

    public CampaignEvent(final String campaignId, final AdsEventLog.AdAction adAction, final AdsEventLog.AdType adType,
                         final AdsEventLog.AdServer adServer, final AdsEventLog.AdStatus status) {
        super(adAction, adType, adServer, status);

        this.campaignId = campaignId;
    }

    @Override
    protected final JSONObject buildJson(final long time) {
        // The parent's JSON is built first, so "campaign_id" sits beside its keys. A null
        // campaignId leaves the key absent, since org.json put with null removes the key. A
        // JSONException is swallowed and the object is returned without the id.
        final JSONObject logJson = super.buildJson(time);

        try {
            logJson.put("campaign_id", campaignId);
        } catch (final JSONException e) {
            // Do nothing
        }

        return logJson;
    }

}
