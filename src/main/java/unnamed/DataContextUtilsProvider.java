package unnamed;

/**
 * Gives the data-layer context helpers.
 * It is handed to an {@link Initializer} at setup; the initializer takes from it what it needs.
 */
public interface DataContextUtilsProvider {
}
