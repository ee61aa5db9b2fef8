package unnamed;

/**
 * Joins the EntityCursor and PlaylistData2 contracts and declares nothing of its own.
 */
public interface ItemSource<T> extends EntityCursor<T>, PlaylistData2 {
}
