package unnamed;

/**
 * The current user's own choices as the service container holds them (AppContainer.user).
 */
public final class AppUser {

    /** The user's settings. */
    public final Settings settings = new Settings();

    /**
     * Per-user settings read by the ad controllers.
     */
    public static final class Settings {
        /**
         * Whether display ads (interstitials, banners) may be shown to this user. On by default;
         * the licence's display right and the ad rules still apply on top of it.
         */
        public boolean displayAdsEnabled = true;
        /**
         * Whether the content pages' hero headers draw the cover through their fallback
         * transformation instead of the normal one. Off by default (the normal cover).
         */
        public boolean fallbackHeroCover = false;
    }
}
