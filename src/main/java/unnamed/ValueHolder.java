package unnamed;

/**
 * Pairs a payload with a timestamp, which stays 0 until something sets it.
 */
final class ValueHolder {

    long timestamp;

    Payload payload;

    public ValueHolder(Payload payload) {
        this.payload = payload;
    }
}
