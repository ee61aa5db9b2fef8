package unnamed;

import android.support.annotation.NonNull;

public final class SingleObservable<T> extends Observable2<T> {

    @NonNull private final gak<T> source;

    private SingleObservable(@NonNull final gak<T> source) { this.source = source; }

    /**
     * The constructor is private, so this factory is the only way to build one; a forwards each
     * observer to the wrapped gak's b.
     */
    public static <T> SingleObservable<T> of(@NonNull final gak<T> single) {
        return new SingleObservable<>(single);
    }

    @Override
    protected final void a(final gal<? super T> observer) {
        source.b(observer);
    }
}
