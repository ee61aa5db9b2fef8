/*
 * Holds the three views a hero header binds to: the root view, the header container and the
 * loading indicator. equals and hashCode use all three, so two configurations built over the same
 * views are equal.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.garlemex.android.ui.HeroHeaderContainer;

public class HeroHeaderViews {
  @NonNull
  public final HeroHeaderContainer container;

  @NonNull
  public final LoadingIndicator data;

  @NonNull
  public final View view;

  public HeroHeaderViews(@NonNull View view, @NonNull HeroHeaderContainer container, @NonNull LoadingIndicator data) {
    this.view = view;
    this.container = container;
    this.data = data;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Uses getClass rather than instanceof, so a HeroHeaderConfiguration never equals a plain
    // HeroHeaderViews that holds the same views.
    if (o == null || getClass() != o.getClass()) return false;
    HeroHeaderViews that = (HeroHeaderViews) o;
    return view.equals(that.view) && container.equals(that.container) && data.equals(that.data);
  }

  @Override
  public int hashCode() {
    int result = view.hashCode();
    result = 31 * result + container.hashCode();
    result = 31 * result + data.hashCode();
    return result;
  }
}
