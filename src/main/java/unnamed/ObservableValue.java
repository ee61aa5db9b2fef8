package unnamed;

import android.support.annotation.Nullable;

/**
 * A value a screen watches (a selected phone code, an error text). {@link #value} is null until
 * set unless given at construction.
 */
public final class ObservableValue<T> {

    @Nullable
    public T value;

    public ObservableValue() {
    }

    public ObservableValue(@Nullable T value) {
        this.value = value;
    }

    public final void set(@Nullable T value) {
        this.value = value;
    }
}
