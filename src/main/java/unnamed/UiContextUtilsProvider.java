package unnamed;

/**
 * Gives the UI context helpers.
 * It is handed to an {@link Initializer} at setup; the initializer takes from it what it needs.
 */
public interface UiContextUtilsProvider {
}
