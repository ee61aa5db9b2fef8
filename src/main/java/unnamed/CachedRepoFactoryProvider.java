package unnamed;

/**
 * Gives the factory of cached repositories.
 * It is handed to an {@link Initializer} at setup; the initializer takes from it what it needs.
 */
public interface CachedRepoFactoryProvider {
}
