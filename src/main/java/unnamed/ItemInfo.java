/*
 * Exposes an item's display name, possibly null, and integer type code.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface ItemInfo {

    @Nullable
    String getDisplayName();

    int getTypeCode();
}
