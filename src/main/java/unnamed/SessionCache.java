package unnamed;

/**
 * Builds the requests of the subscription data source ({@link ImageLoader}).
 */
public interface SessionCache extends MediaLoader {
}
