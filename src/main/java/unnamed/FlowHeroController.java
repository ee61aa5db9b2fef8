/*
 * Keeps a plain hero header in step with an item list. Once a non-null cursor arrives, bind
 * schedules a header scroll update and reapplies the adapter's current mode.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class FlowHeroController extends BaseHeroController<ItemListAdapter, PlainHeroHeader> {
  public FlowHeroController(
    @NonNull ItemListAdapter adapter, @NonNull PlainHeroHeader imageAdapter) {
    super(adapter, imageAdapter);
  }

  /**
   * The cursor's contents are never read here. A null cursor only skips the refresh.
   */
  public final void bind(IndexCursor data) {
    ItemListAdapter adapter = this.adapter;
    if (data == null) {
      return;
    }
    imageAdapter.scheduleScrollUpdate();
    applyState(adapter.getMode());
  }
}
