/*
 * A Duration that holds a plain millisecond count. Its equality and hash both come only from
 * toMillis().
 */
package unnamed;

final class MillisDuration extends Duration {

    private final long millis;

    MillisDuration(final long millis) {
        this.millis = millis;
    }

    @Override
    public long toMillis() {
        return millis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Duration with the same millisecond count is equal, not just a MillisDuration.
        if (!(o instanceof Duration)) {
            return false;
        }
        Duration that = (Duration) o;
        return this.toMillis() == that.toMillis();
    }

    @Override
    public int hashCode() {
        final int factor = 1000003;
        long h = 1;
        h *= factor;
        // For millis = 5, h starts as 1000003, and 1000003 ^ 0 ^ 5 gives a hash of 1000006.
        h ^= (toMillis() >>> 32) ^ toMillis();
        return (int) h;
    }

    @Override
    public String toString() {
        return "Duration{" +
                "toMillis=" + millis +
                '}';
    }
}
