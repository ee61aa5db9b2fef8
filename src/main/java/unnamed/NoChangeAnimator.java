/*
 * Item animator that keeps the default add, remove and move animations but turns off change
 * animations.
 */
package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

public final class NoChangeAnimator extends DefaultItemAnimator {
  public NoChangeAnimator() {
    setSupportsChangeAnimations(false);
  }
}
