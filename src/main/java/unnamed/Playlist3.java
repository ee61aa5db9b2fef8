package unnamed;

/**
 * Combines item info with download support and adds no members.
 */
public interface Playlist3 extends ItemInfo, Downloadable {
}
