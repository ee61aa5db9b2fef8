/*
 * Base for controllers that keep a list adapter and a hero header in step with one integer state.
 * setState passes the state to the adapter and then to applyState. applyState ends a running
 * pull-to-refresh for states 1, 8 and 16, turns the header active for 1 and inactive for 4, 8 and
 * 16, and records the state as heroType.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;

public abstract class BaseHeroController<Adapter extends LyricsViewHolderRoot & LyricsDataSource, HeroImageAdapter extends HeroHeader> {
  @NonNull
  public final Adapter adapter;
  @NonNull
  final HeroImageAdapter imageAdapter;
  /**
   * Optional. applyState skips the refresh step while this is null.
   */
  @Nullable
  public SwipeRefreshLayout refreshLayout;

  public BaseHeroController(
    @NonNull final Adapter adapter, @NonNull HeroImageAdapter imageAdapter) {
    this.adapter = adapter;
    this.imageAdapter = imageAdapter;
  }

  public final void setState(int state) {
    adapter.setMode(state);
    applyState(state);
  }

  protected final void applyState(int state) {
    final SwipeRefreshLayout refresh = refreshLayout;
    // these states end a running refresh
    switch (state) {
      case 1:
      case 8:
      case 16:
        if (refresh != null) {
          // Posted, not called directly, so the indicator changes later on the view's message
          // queue rather than during the current call.
          refresh.post(new Runnable() {
            @Override
            public final void run() {
              refresh.setRefreshing(false);
            }
          });
        }
    }
    switch (state) {
      case 1:
        imageAdapter.setActive(true);
        break;
      case 4:
      case 8:
      case 16:
        imageAdapter.setActive(false);
        break;
    }
    // Set for every state, including ones both switches leave alone, such as 0 or 2.
    imageAdapter.heroType = state;
  }
}
