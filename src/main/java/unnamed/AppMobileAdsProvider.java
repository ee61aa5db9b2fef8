package unnamed;

/**
 * Gives the mobile ads set-up of the app.
 * It is handed to an {@link Initializer} at setup; the initializer takes from it what it needs.
 */
public interface AppMobileAdsProvider {
}
