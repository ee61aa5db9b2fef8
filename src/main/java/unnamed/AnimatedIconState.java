/*
 * Tracks the loading state of the one item a LoadingIndicator now shows, and shows that state as
 * an image level. update applies the new state only when the item equals currentData. Any other
 * item falls back to -1. setState redraws only on a real change, and updateDrawable stops a
 * running animation before it picks a level.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

public final class AnimatedIconState {
  @Nullable
  public LoadingIndicator view;
  @Nullable
  public DisplayItem currentData;
  /**
   * -1 means no state. It is the start value and the fallback used by update.
   */
  private int state = -1;

  private void setState(int state) {
    if (this.state == state) {
      return;
    }
    this.state = state;
    updateDrawable();
  }

  public final void updateDrawable() {
    if (view == null) {
      return;
    }
    Drawable drawable = view.getDrawable();
    if (drawable == null) {
      return;
    }
    // getCurrent returns the child drawable now shown, so the stop reaches the animation that is
    // actually running.
    drawable = drawable.getCurrent();
    if (drawable instanceof Animatable) {
      ((Animatable) drawable).stop();
    }
    // the state picks the image level; level 1 is animated
    switch (state) {
      case 0:
        view.setImageLevel(0);
        break;
      case 2:
        view.setImageLevel(2);
        break;
      case 1:
        view.setImageLevel(1);
        // noinspection ConstantConditions
        ((Animatable) view.getDrawable().getCurrent()).start();
        break;
      case -1:
      default:
        view.setImageLevel(0);
        break;
    }
  }

  public final void update(@Nullable DisplayItem data, int state) {
    // A null currentData or a different item resets the state to -1, so an old state never shows
    // on another item.
    if (currentData != null && currentData.equals(data)) {
      setState(state);
    } else {
      setState(-1);
    }
  }
}
