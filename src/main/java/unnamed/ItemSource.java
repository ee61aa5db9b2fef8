package unnamed;

/**
 * Joins the EntityCursor and PlaylistData2 contracts and declares nothing of its own.
 */
public interface ItemSource extends EntityCursor, PlaylistData2 {
}
