/*
 * Marker interface for lyrics request loaders; it adds no methods.
 */
package unnamed;

public interface LyricsRequestFactory extends MediaLoader {}
