/*
 * Marks items that give a title, which implementations must never return as null.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface TitledItem {
    @NonNull
    CharSequence getTitle();
}
