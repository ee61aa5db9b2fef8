package unnamed;

/**
 * Hears of the preference migration run when AppPreferences first loads. AppPreferences holds
 * the app's one instance, which the components hand on.
 */
public interface MigrationListener {
}
