package unnamed;

import android.support.annotation.NonNull;

public final class FlowHeroController extends BaseHeroController<FlowListAdapter, PlainHeroHeader> {
  public FlowHeroController(
    @NonNull FlowListAdapter adapter, @NonNull PlainHeroHeader imageAdapter) {
    super(adapter, imageAdapter);
  }

  /**
   * A null cursor leaves the header untouched. Otherwise a scroll update is scheduled and the
   * adapter's hero state is reapplied.
   */
  public final void bind(IndexCursor data) {
    FlowListAdapter adapter = this.adapter;
    if (data == null) {
      return;
    }
    imageAdapter.scheduleScrollUpdate();
    applyState(adapter.headerState.heroType);
  }
}
