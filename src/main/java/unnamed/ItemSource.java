package unnamed;

/**
 * Joins the EntityCursor and PlaylistFields contracts and declares nothing of its own.
 */
public interface ItemSource<T> extends EntityCursor<T>, PlaylistFields {
}
