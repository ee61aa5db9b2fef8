package unnamed;

import android.support.annotation.NonNull;

/**
 * Returns the same captured object from every create() call.
 */
public final class bcz$1 implements ValueFactory {
    final Object value;

    public bcz$1(Object constant) {
        this.value = constant;
    }

    @Override
    @NonNull
    public final Object create() {
        return this.value;
    }
}
