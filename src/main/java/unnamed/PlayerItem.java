package unnamed;

/**
 * A playable item of the player: what the ad controllers watch on player events and what the
 * share actions name. The podcast episode (PlayableEpisode) is one; its show fields, dates and
 * cover live on that class.
 */
public interface PlayerItem {

    String getId();

    String getTitle();

    String getDisplayName();

    String getSubtitle();

    /** True when ads must not be shown around this item. */
    boolean isExcluded();

    /** True when this item may be followed or preceded by an ad. */
    boolean isEligible();
}
