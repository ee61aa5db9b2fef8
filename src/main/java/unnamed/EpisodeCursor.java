/*
 * An entity cursor whose current row also exposes each episode column getter.
 */
package unnamed;

public interface EpisodeCursor<T> extends EntityCursor<T>, EpisodeFields {
}
