/*
 * Lets a composite find a nested section, by membership or by its absolute start position.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface PositionLookup {
    boolean contains(@NonNull Section section);

    int indexOf(@NonNull Section section);
}
