package unnamed;

/**
 * Source of songs handed to the song repositories. It declares no members: DefaultSongsSource,
 * the one implementation, is what SongsSourceFactory provides.
 */
public interface SongsSource {
}
