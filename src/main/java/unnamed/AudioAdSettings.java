/*
 * Audio ad configuration that reassigns the inherited defaults, enabling ads and disabling
 * mediation. It adds a start threshold, an interval and a cohort, which AudioAdSettingsParser
 * reads from the keys start, interval and group.
 */
package unnamed;

public final class AudioAdSettings extends AdSettings {
    public int startThreshold;
    public int interval;
    public String cohort;
    /**
     * Set by the freemium hijack 8 (test value).
     */
    public int hijackValue;

    public AudioAdSettings() {
        this.enabled = true;
        this.mediationEnabled = false;
        this.timeoutDelay = 6000L;
        this.period = 43200000L;
        this.facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";
        this.interval = 3;
        this.startThreshold = 1;
        this.cohort = "default";
        if (SystemInfo.isTablet()) {
            this.smartAdFormatId = 37064;
            this.smartAdPageId = "610838";
            this.smartAdSiteId = 79131;
            return;
        }
        // The format id is the same for tablet and phone; only the page and site ids differ.
        this.smartAdFormatId = 37064;
        this.smartAdPageId = "610069";
        this.smartAdSiteId = 79078;
    }

    @Override
    public final String toString() {
        return "AudioAdSettings{mStartThreshold=" + this.startThreshold + ", mInterval=" + this
                .interval + ", mCohort='" + this.cohort + '\'' + '}';
    }
}
