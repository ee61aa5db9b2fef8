package unnamed;

/**
 * How the host activities show the player panel, shared by all of them: whether the panel was
 * left expanded (a host showing the panel opens it the same way) and whether a playback session
 * is active. A new playback session starts collapsed.
 */
public final class PlayerPanelState {

    private static volatile boolean expanded;
    private static volatile boolean active;

    private PlayerPanelState() {
    }

    /** Whether the panel opens expanded. */
    public static boolean isExpanded() {
        return expanded;
    }

    /** Remembers whether the panel is expanded; navigating away from the player sets false. */
    public static void setExpanded(boolean isExpanded) {
        expanded = isExpanded;
    }

    /** Marks that the player has something to play. */
    public static void markActive() {
        active = true;
    }

    /** Whether a playback session is active. */
    public static boolean isActive() {
        return active;
    }

    /** A new playback session: collapsed, not active until marked. */
    public static void reset() {
        expanded = false;
        active = false;
    }
}
