// Stand-in for the audience-network SDK's internal ad request settings (outside SDK that can't be
// had here; its copy of AdView names it unnamed.AdConfig).
package unnamed;

public final class AdConfig {
    /** The default settings. */
    public static final AdConfig DEFAULT = new AdConfig();

    private AdConfig() {
    }
}
