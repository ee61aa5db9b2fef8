package unnamed;

/**
 * Whether the user's licence limits the tracks that may be skipped (licence permission
 * "radio_skips"; 0 means no limit).
 */
public final class SkipPolicy {

    public final boolean isSkipLimited() {
        final Licence licence = SessionManager2.getNetworkStatus();
        return licence != null && licence.getRadioSkipLimit() > 0;
    }
}
