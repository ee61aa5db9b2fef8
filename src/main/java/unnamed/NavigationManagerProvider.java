package unnamed;

/**
 * Gives the navigation manager.
 * It is handed to an {@link Initializer} at setup; the initializer takes from it what it needs.
 */
public interface NavigationManagerProvider {
}
