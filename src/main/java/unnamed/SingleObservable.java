package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleToObservable;

public final class SingleObservable<T> extends Observable<T> {

    @NonNull private final Single<T> source;

    private SingleObservable(@NonNull final Single<T> source) { this.source = source; }

    /**
     * The constructor is private, so this factory is the only way to build one; subscribeActual forwards each
     * observer to the wrapped single.
     */
    public static <T> SingleObservable<T> of(@NonNull final Single<T> single) {
        return new SingleObservable<>(single);
    }

    @Override
    protected final void subscribeActual(final Observer<? super T> observer) {
        source.subscribe(SingleToObservable.create(observer));
    }
}
