/*
 * Settings for the fallback placement: disabled by default, with a period of 15000 instead of the
 * base 43200000, and its own placement, page, site and format ids for each device kind.
 */
package unnamed;

public final class FallbackAdSettings extends AdSettings {
    /**
     * Whether a failed loader hands on to the next one of the chain.
     */
    public boolean waterfallEnabled = true;

    public FallbackAdSettings() {
        this.enabled = false;
        this.mediationEnabled = true;
        this.timeoutDelay = 6000L;
        this.period = 15000L;
        this.facebookPlacementId = "YOUR_FALLBACK_FACEBOOK_PLACEMENT_ID";
        if (SystemInfo.isTablet()) {
            this.smartAdFormatId = 35048;
            this.smartAdPageId = "585498";
            this.smartAdSiteId = 79131;
            return;
        }
        this.smartAdFormatId = 34614;
        this.smartAdPageId = "585497";
        this.smartAdSiteId = 79078;
    }
}
