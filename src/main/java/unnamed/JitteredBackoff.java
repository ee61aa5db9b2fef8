/*
 * Backoff policy that scales another policy's delay by a random factor between 0.9 and 1.1.
 */
package unnamed;

import java.util.Random;

final class JitteredBackoff implements BackoffPolicy {
    final BackoffPolicy delegate;
    final Random random;
    final double jitterFactor;
    public JitteredBackoff(BackoffPolicy delegate) {
        this(delegate, new Random());
    }
    private JitteredBackoff(BackoffPolicy delegate, Random random) {
        if (delegate == null) {
            throw new NullPointerException("backoff must not be null");
        }
        this.delegate = delegate;
        jitterFactor = 0.1d;
        this.random = random;
    }
    @Override
    public final long getDelay(int retriesSoFar) {
        double minJitter = 1.0d - this.jitterFactor;
        // The multiplier is 0.9 + nextDouble() * 0.2. With a base delay of 1000, the result lies
        // from 900 up to just under 1100, truncated to a long.
        return (long) (((this.random.nextDouble() * ((1.0d + this.jitterFactor) - minJitter)) + minJitter) * this.delegate.getDelay(retriesSoFar));
    }
}
