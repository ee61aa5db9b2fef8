/*
 * Pushes a playing state to the visible rows of an adapter's RecyclerView, and recurses into rows
 * that hold their own dispatcher.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;

public final class VisibilityDispatcher {
  private LyricsViewHolderRoot adapter;

  public VisibilityDispatcher(LyricsViewHolderRoot adaptor) {
    adapter = adaptor;
  }

  @UiThread
  public final void dispatchSelection(@NonNull DisplayItem item, int state) {
    RecyclerView rv = adapter.recyclerView;
    // Returns without work while the adapter's recyclerView is null.
    if (item == null || rv == null) return;

    // Only attached child views are visited, so rows that are not attached get no update from this
    // call.
    for (int i = 0; i < rv.getChildCount(); ++i) {
      RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(i));

      if (holder instanceof Playable) {
        Playable playable = (Playable) holder;

        if (playable.matches(item)) {
          playable.setPlayingState(state);
        }
      } else if (holder instanceof VisibilityDispatcherProvider) {
        ((VisibilityDispatcherProvider) holder).provide().dispatchSelection(item, state);
      }
    }
  }
}
