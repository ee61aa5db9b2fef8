/*
 * Declares a single nullable title accessor for any type that can supply a title.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface TitleHolder {
    @Nullable
    String getTitle();
}
