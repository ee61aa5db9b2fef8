package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The pending in-app message. {@link #messages} gives a subscriber the pending message at once and
 * every later one; a host marks the message handled once it acted on it, so no other host acts on
 * it again.
 */
public final class InAppMessages {

    private final BehaviorSubject<InAppMessage> pending = BehaviorSubject.create();
    /** The pending message and the ones posted later. */
    @NonNull
    public final io.reactivex.Observable<InAppMessage> messages = pending.filter(new io.reactivex.functions.Predicate<InAppMessage>() {
        @Override
        public boolean test(InAppMessage message) {
            return message != HANDLED;
        }
    });

    /** Stands for "no message pending" in the subject. */
    private static final InAppMessage HANDLED = new InAppMessage(0, null);

    /** Makes the message the pending one. */
    public final void post(@NonNull InAppMessage message) {
        pending.onNext(message);
    }

    /** The pending message was acted on. */
    public final void markHandled() {
        pending.onNext(HANDLED);
    }
}
