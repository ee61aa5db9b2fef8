package unnamed;

/**
 * Handed to the local player's external-content dialog helper; the helper calls no member of it.
 */
public final class ApiClient {
}
