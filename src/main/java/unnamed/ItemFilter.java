/*
 * Contract for filling a target list with chosen items from a source list and reporting whether
 * any types are allowed.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public interface ItemFilter<T> {
    void filter(@NonNull List<T> target, @NonNull List<T> source);
    boolean hasAllowedTypes();
}
