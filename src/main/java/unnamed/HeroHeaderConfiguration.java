/*
 * Adds the search bar view and the search listener to the base hero header views.
 * HeroSearchHeader.bindConfiguration reads both.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.garlemex.android.ui.HeroHeaderContainer;

public class HeroHeaderConfiguration extends HeroHeaderViews {
  public @NonNull
  final View headerView;
  public @NonNull final HeroSearchListener listener;

  public HeroHeaderConfiguration(@NonNull View view, @NonNull HeroHeaderContainer container, @NonNull LoadingIndicator data,  @NonNull View header, @NonNull HeroSearchListener listener) {
    super(view, container, data);
    // The back button, clear button and text field are looked up inside this view.
    headerView = header;
    this.listener = listener;
  }
}
