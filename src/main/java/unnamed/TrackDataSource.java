package unnamed;

/**
 * One type for objects that are both an EntityCursor and TrackData.
 */
public interface TrackDataSource extends EntityCursor, TrackData {
}
