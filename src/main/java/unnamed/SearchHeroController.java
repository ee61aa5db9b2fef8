/*
 * Adds a search state to the hero controller. changeState tells the adapter first, stores the
 * state, switches the header's search mode with an optional prefill, and allows pull-to-refresh
 * only in state 0.
 */
package unnamed;

import android.support.annotation.NonNull;

public class SearchHeroController<Adapter extends LyricsViewHolderRoot & LyricsDataSource & SearchHeroController.StateListener, HeroImageAdapter extends HeroSearchHeader> extends BaseHeroController<Adapter, HeroImageAdapter> {
  /**
   * Passed directly to HeroSearchHeader.setMode: 0 closed, 1 open and empty, 2 open with a
   * prefill.
   */
  public int state = 0;
  public SearchHeroController(@NonNull Adapter adapter, @NonNull HeroImageAdapter imageAdapter) {
    super(adapter, imageAdapter);
  }

  public final void changeState(int state, String prefill) {
    adapter.onStateChanged(state);
    this.state = state;
    imageAdapter.setMode(state, prefill);
    if (refreshLayout != null) {
      refreshLayout.setEnabled(state == 0);
    }
  }

  public interface StateListener {
    void onStateChanged(int state);
  }
}
