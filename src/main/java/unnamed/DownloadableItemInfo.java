/*
 * Combines ItemInfo and Downloadable into one type without adding members.
 */
package unnamed;

public interface DownloadableItemInfo extends ItemInfo, Downloadable {
}
