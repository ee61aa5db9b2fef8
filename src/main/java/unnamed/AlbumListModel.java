/*
 * Adds no members; it only gives MediaLoader a separate type name.
 */
package unnamed;

public interface AlbumListModel extends MediaLoader {
}
