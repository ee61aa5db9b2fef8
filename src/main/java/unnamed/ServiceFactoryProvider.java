package unnamed;

/**
 * Gives the app's service factory.
 * It is handed to an {@link Initializer} at setup; the initializer takes from it what it needs.
 */
public interface ServiceFactoryProvider {
}
