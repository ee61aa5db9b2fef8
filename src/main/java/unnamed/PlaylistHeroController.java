/*
 * Keeps a playlist hero header in step with a playlist list, and with its search state through
 * SearchHeroController. bind ignores a null cursor. Otherwise it schedules a header scroll update
 * and reapplies the adapter's mode.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class PlaylistHeroController extends SearchHeroController<PlaylistListAdapter, PlaylistHeroHeader> {
  public PlaylistHeroController(
    @NonNull PlaylistListAdapter adapter, @NonNull PlaylistHeroHeader imageAdapter) {
    super(adapter, imageAdapter);
  }

  public final void bind(@Nullable IndexCursor data) {
    PlaylistListAdapter adapter = this.adapter;
    if (data == null) {
      return;
    }
    imageAdapter.scheduleScrollUpdate();
    applyState(adapter.getMode());
  }
}
