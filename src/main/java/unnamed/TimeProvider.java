package unnamed;

/**
 * The clock of the purchase flow (payment attempt dates).
 */
public final class TimeProvider {
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
