package unnamed;

import io.reactivex.Observer;

/**
 * A source of values that an observer can subscribe to.
 *
 * @param <T> the value type emitted
 */
public interface ValueSource<T> {

    /**
     * Subscribes a given observer to this source.
     * @param observer the observer
     */
    void subscribe(Observer<? super T> observer);

}
