/*
 * Joins cursor iteration over T with the TrackData row getters.
 */
package unnamed;

public interface TrackDataSource<T> extends EntityCursor<T>, TrackData {
}
