package unnamed;

/**
 * A value with the time (in milliseconds since the epoch) after which it has expired.
 */
public final class TimedValue<V> {

    public final V value;
    public final long expiresAt;

    /** Expires ttlMillis after now. */
    public TimedValue(V value, long ttlMillis) {
        this.value = value;
        this.expiresAt = System.currentTimeMillis() + ttlMillis;
    }
}
