package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.concurrent.TimeUnit;

/**
 * Shake detector.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class ShakeDetector {
    // --------------------------------------------------------------------
    // CONSTANTS

    /**
     * Minimal duration for a shake to change the state.
     */
    public static final long MIN_SHAKE_DURATION = TimeUnit.MILLISECONDS.toNanos(300);

    /**
     * Maximum duration for a shake to change the state.
     */
    public static final long MAX_SHAKE_DURATION = (3 * MIN_SHAKE_DURATION) / 2;

    /**
     * The shake detector callback interface.
     */
    public interface ShakeListener {
        /**
         * The shaking is detected after the first condition is met.
         */
        void onShakeStart();

        /**
         * The shaking ends after the first condition is met.
         */
        void onShakeEnd();
    }


    /**
     * Number of samples in the full buffer.
     */
    @VisibleForTesting
    static final int WINDOW_SIZE = (int) (72000L / TimeUnit.SECONDS.toMillis(1));

    // --------------------------------------------------------------------
    // MEMBERS

    /**
     * The current shake status.
     */
    private boolean mShaking;

    /**
     * Index of the newest sample in the cyclic buffers.
     */
    @VisibleForTesting
    int head;

    /**
     * Index of the oldest sample in the cyclic buffers.
     */
    @VisibleForTesting
    int tail;

    /**
     * Main cyclic buffer of sample timestamps.
     */
    private long[] timestamps = new long[WINDOW_SIZE];

    /**
     * Main cyclic buffer of sample flags.
     */
    private boolean[] flags = new boolean[WINDOW_SIZE];

    /**
     * Current shaking samples count (truth count in the main cyclic buffer).
     */
    private int positiveCount;

    // the listener
    @NonNull
    private final ShakeListener callback;

    // --------------------------------------------------------------------

    /**
     * Shake detector constructor.
     */
    public ShakeDetector(@NonNull ShakeListener listener) {
        // store the callback and reset
        this.callback = listener;
        reset();
    }

    /**
     * Reset the detector to non shaking.
     */
    public final void reset() {
        // -1 marks an empty buffer, and onSample checks for it. The arrays are not cleared; stale
        // slots outside tail..head are never read.
        head = -1;
        tail = -1;
        positiveCount = 0;
        mShaking = false;
    }

    /**
     * Remove the sample on the tail.
     */
    private void evictTail() {
        // positiveCount must fall for every evicted true sample. It counts the true flags between
        // tail and head.
        if (flags[tail]) {
            positiveCount--;
        }
        // Wraps around the 72-slot buffer (72000 / 1000), e.g. slot 71 goes to 0.
        tail = (tail + 1) % WINDOW_SIZE;
    }

    // Writes at head, so the caller must move head first.
    private void pushSample(long nanos, boolean flag) {
        timestamps[head] = nanos;
        flags[head] = flag;
        if (flag) {
            positiveCount++;
        }
    }

    /**
     * Trigger for new sample information.
     */
    public final void onSample(long nanos, boolean flag) {
        // Specific case of no samples yet.
        if (head < 0) {
            // A single sample spans 0 ns, so the state is not evaluated until the span reaches 300
            // ms.
            head = 0;
            tail = 0;
            pushSample(nanos, flag);
        } else {
            // If this is full, remove first, then add the new one.
            if (tail == (head + 1) % WINDOW_SIZE) {
                // Full when head is just behind tail, meaning 72 samples. Evicting first keeps
                // positiveCount correct before the slot is overwritten.
                evictTail();
            }

            // Head moves before the write. The buffer is never emptied, because head minus itself
            // is 0.
            head = (head + 1) % WINDOW_SIZE;
            pushSample(nanos, flag);

            // Remove older samples over MAX_SHAKE_DURATION
            while (timestamps[head] - timestamps[tail] > MAX_SHAKE_DURATION) {
                // Keeps the window within 450 ms (3/2 of 300 ms). The loop stops at the newest
                // sample at the latest.
                evictTail();
            }

            // If the time span is over MIN_SHAKE_DURATION, we can compute the new state.
            if (timestamps[head] - timestamps[tail] >= MIN_SHAKE_DURATION) {
                // Count the number of shaking samples and the total number of samples.
                int count = (tail > head) ? (WINDOW_SIZE - tail) + head + 1 : (head - tail) + 1;

                // If at least about 75% (3/4) of the samples are shaking, this is shaking.
                final boolean shaking = positiveCount >= ((count >> 1) + (count >> 2));

                // If the state has changed, report the new state.
                if (this.mShaking != shaking) {
                    // Reports only state changes. The threshold is half plus a quarter of the
                    // count, rounded down. For example, 10 samples need 5 + 2 = 7 positives, and
                    // tail 70 with head 3 counts 2 + 3 + 1 = 6 samples.
                    mShaking = shaking;
                    if (shaking) {
                        callback.onShakeStart();
                    } else {
                        callback.onShakeEnd();
                    }
                }
            }
        }
    }
}
