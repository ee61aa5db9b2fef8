/*
 * Returns the same constructor-supplied object from every create() call, letting a fixed value act
 * as a ValueFactory.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ConstantValueFactory implements ValueFactory {
    final Object value;

    public ConstantValueFactory(Object constant) {
        this.value = constant;
    }

    @Override
    @NonNull
    public final Object create() {
        return this.value;
    }
}
