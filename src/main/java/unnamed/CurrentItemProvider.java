/*
 * Reports the current player item, which may be null, and an item count.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface CurrentItemProvider {
  @Nullable PlayerItem getCurrentItem();
  int getItemCount();
}
