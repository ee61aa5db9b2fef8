/*
 * Pairs a RetryState with a timestamp that starts at zero.
 */
package unnamed;

final class ValueHolder {

    long timestamp;

    RetryState payload;

    public ValueHolder(RetryState payload) {
        this.payload = payload;
    }
}
