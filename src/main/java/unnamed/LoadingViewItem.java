/*
 * A placeholder row with a fixed layout and key, whose accept does nothing with the visitor.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class LoadingViewItem extends ViewItem {
  public final void accept(@NonNull Visitor visitor) {}

  public final boolean isSameItem(@NonNull Diffable diffable) {
    // Any two loading items count as the same.
    return true;
  }

  public final int getLayoutRes() {
    return 2130968629;
  }

  @NonNull
  public final String getKey() {
    return "loading_view";
  }
}
