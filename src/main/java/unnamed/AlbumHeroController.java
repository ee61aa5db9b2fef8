package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public final class AlbumHeroController extends BaseHeroController<AlbumListAdapter, ColorHeroImageHeader> {
  public AlbumHeroController(@NonNull AlbumListAdapter adapter, @NonNull ColorHeroImageHeader imageAdapter) {
    super(adapter, imageAdapter);
  }

  /**
   * Binds the items first, then reapplies the adapter's current hero state. The flag tells the
   * adapter whether more pages follow.
   */
  public final void bind(@NonNull JsonRpcRequest data, boolean fromCache) {
    AlbumListAdapter adapter = this.adapter;
    List items = data.params;
    boolean h = data.auth != null;
    adapter.bindItems(items, fromCache, h);
    imageAdapter.scheduleScrollUpdate();
    applyState(adapter.getMode());
  }
}
