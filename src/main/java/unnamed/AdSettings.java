/*
 * Holds one ad placement's configuration with defaults that the parsers later overwrite from JSON.
 * The constructor picks the page and site ids by whether SystemInfo reports a tablet, and
 * subclasses reassign most fields in their own constructors.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    public boolean enabled = false;
    public boolean mediationEnabled = true;
    /**
     * Held in thousandths, because AdSettingsParser multiplies the JSON seconds by 1000: a JSON
     * value of 6 gives this default of 6000.
     */
    public long timeoutDelay = 6000L;
    public long period = 43200000L;//12hr
    public String facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";
    public String smartAdPageId;
    public int smartAdSiteId;
    public List<String> sources = new ArrayList<>();
    public int smartAdFormatId = 24829;
    public AdSettings() {
        if (SystemInfo.isTablet()) {
            this.smartAdPageId = "578382";
            this.smartAdSiteId = 79131;
            return;
        }
        smartAdPageId = "578381";
        smartAdSiteId = 79078;
    }

    @Override
    public String toString() {
        return "AdSettings{mEnabled=" + this.enabled + ", mIsMediationEnabled=" + this
                .mediationEnabled + ", mTimeoutDelay=" + this.timeoutDelay + ", mPeriod=" + this
                .period + ", mFacebookPlacementID='" + this.facebookPlacementId + '\'' +
                ", mSmartAdPageID='" + this.smartAdPageId + '\'' + ", mSmartAdSiteID=" + this
                .smartAdSiteId + ", mSmartAdFormatID=" + this.smartAdFormatId + '}';
    }
}
