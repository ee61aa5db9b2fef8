/*
 * Wraps a file action with retry backoff kept in a shared ValueHolder. A call runs the action only
 * once the policy's delay for the current attempt count has passed since the stored timestamp.
 * Each failure is counted, and a success resets the state. It returns true only when the action
 * ran and succeeded.
 */
package unnamed;

import java.io.File;
import java.util.List;

final class ThrottledFileHandler implements FileListener {

    private final FileAction  delegate;
    private final ValueHolder state;

    ThrottledFileHandler(final FileAction delegate, final ValueHolder state) {
        this.delegate = delegate;
        this.state = state;
    }

    @Override
    public boolean handle(final List<File> files) {
        final long nanoTime = System.nanoTime();
        // the delay is in milliseconds, the timestamps in nanoseconds
        final boolean ready =
                nanoTime - this.state.timestamp >= 1000000L *
                                                   this.state.payload.policy.delayFor(this.state.payload.attempts);

        if (ready) {
            if (this.delegate.run(files)) {
                // After a success, the timestamp becomes 0 and a new RetryState keeps the policy
                // and metadata but is built without the attempt count.
                this.state.timestamp = 0L;
                this.state.payload = new RetryState(this.state.payload.policy, this.state.payload.metadata);
                return true;
            }
            else {
                // After a failure, the current time is stored and the attempt count is raised by
                // one, so the next delay is looked up for the higher count.
                this.state.timestamp = nanoTime;
                this.state.payload =
                        new RetryState(this.state.payload.attempts + 1, this.state.payload.policy, this.state.payload.metadata);
            }
        }

        return false;
    }
}
