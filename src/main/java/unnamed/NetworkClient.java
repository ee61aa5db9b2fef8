package unnamed;

/**
 * The local player's switch for the external-content warning: whether playing content from outside
 * the catalogue (external links, shares, user uploads in playlists) asks the user first. On unless
 * the user turned the warning off.
 */
public final class NetworkClient {

    /** The preference that turns the warning off. */
    static final String PREF_EXTERNAL_CONTENT_WARNING = "external_content_warning";

    private NetworkClient() {
    }

    public static boolean isExternalContentCheckEnabled() {
        return AppPreferences.getInstance().getBoolean(PREF_EXTERNAL_CONTENT_WARNING, true);
    }
}
