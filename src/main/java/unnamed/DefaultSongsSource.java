/*
 * Empty SongsSource implementation that SongsSourceFactory returns from each get() call.
 */
package unnamed;

public final class DefaultSongsSource implements SongsSource {
}
