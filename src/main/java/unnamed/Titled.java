/*
 * Single-method contract for anything that exposes a title declared non-null.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface Titled {

    @NonNull String getTitle();
}
