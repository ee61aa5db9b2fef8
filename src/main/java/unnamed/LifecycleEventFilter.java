/*
 * Filters events down to top-level START, RESUME, PAUSE and STOP events, sampled by the hash of
 * their id.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

final class LifecycleEventFilter implements EventFilter {
    static final Set<AnswersEvent.Type> LIFECYCLE_EVENTS = new HashSet<AnswersEvent.Type>() {
        {
            add(AnswersEvent.Type.START);
            add(AnswersEvent.Type.RESUME);
            add(AnswersEvent.Type.PAUSE);
            add(AnswersEvent.Type.STOP);
        }
    };

    final int bucketCount;

    public LifecycleEventFilter(int bucketCount) {
        this.bucketCount = bucketCount;
    }

    /**
     * Accepts top-level lifecycle events whose id does not hash into bucket zero.
     */
    @Override
    public final boolean accept(ResultSource event) {
        boolean lifecycleEvent = LIFECYCLE_EVENTS.contains(event.type) && (event.details.parent == null);
        // E.g. with bucketCount 4, hash 9 gives 1 and passes while hash 8 gives 0 and is dropped;
        // bucketCount 1 drops every event, and 0 throws ArithmeticException.
        boolean sampled = Math.abs(event.details.id.hashCode() % this.bucketCount) != 0;
        return lifecycleEvent && sampled;
    }
}
