package unnamed;

/**
 * The resources a track row is built with (handed on by TrackItemMapper). The rows keep it for
 * their binders; nothing is read from it yet.
 */
public interface ResourceProvider {
}
