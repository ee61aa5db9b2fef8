/*
 * Supplies a VisibilityDispatcher, annotated as never null.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface VisibilityDispatcherProvider {
    @NonNull public VisibilityDispatcher provide();
}
