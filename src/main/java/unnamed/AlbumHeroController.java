package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * The masthead of a dynamic page (home, flow, channel pages): its sections go to the page's
 * adapter and its header data (the page's "masthead") to the ColorHeroImageHeader.
 */
public final class AlbumHeroController extends BaseHeroController<DynamicPageAdapter, ColorHeroImageHeader> {
  public AlbumHeroController(@NonNull DynamicPageAdapter adapter, @NonNull ColorHeroImageHeader imageAdapter) {
    super(adapter, imageAdapter);
  }

  /**
   * Binds the items first, then reapplies the adapter's current hero state. The flag tells the
   * adapter whether header data exists.
   */
  public final void bind(@NonNull JsonRpcRequest data, boolean fromCache) {
    DynamicPageAdapter adapter = this.adapter;
    List items = data.params;
    boolean h = data.auth != null;
    adapter.bindItems(items, fromCache, h);
    imageAdapter.scheduleScrollUpdate();
    applyState(adapter.mode);
  }
}
