/*
 * A factory that returns a non-null object each time create is called.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ObjectCreator<T> {
    @NonNull
    T create();
}
