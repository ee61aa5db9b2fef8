package unnamed;

/**
 * Per-request options of AdCoordinator; no option is read yet.
 */
public final class AdRequestSettings {
}
