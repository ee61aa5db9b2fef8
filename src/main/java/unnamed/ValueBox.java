package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A value that can be observed: subscribers get the current value (if one was set) and then
 * every new one.
 *
 * @param <T> the type of the value
 */
public final class ValueBox<T> extends Observable<T> {

    @NonNull
    private final BehaviorSubject<T> subject;

    private ValueBox(@NonNull BehaviorSubject<T> subject) {
        this.subject = subject;
    }

    /** A box without value yet. */
    @NonNull
    public static <T> ValueBox<T> create() {
        return new ValueBox<>(BehaviorSubject.<T>create());
    }

    /** A box holding the given value. */
    @NonNull
    public static <T> ValueBox<T> of(@NonNull T value) {
        return new ValueBox<>(BehaviorSubject.createDefault(value));
    }

    /** The current value, null when none was set yet. */
    @Nullable
    public final T getValue() {
        return subject.getValue();
    }

    /** Sets the value and hands it to the subscribers. */
    public final void set(@NonNull T value) {
        subject.onNext(value);
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }
}
