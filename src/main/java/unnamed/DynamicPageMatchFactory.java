/*
 * Creates page-match holders for content items from one inflated layout and binds each item
 * straight to its holder.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garlemex.android.ui.DynamicPageMatchView;

import java.util.List;

public final class DynamicPageMatchFactory extends FragmentDependencies<ContentItem> {
  private final boolean compact;
  @android.support.annotation.IdRes
  private final int viewType;

  public DynamicPageMatchFactory(@android.support.annotation.IdRes int viewTypeId, @android.support.annotation.NonNull Fragment fragment, @android.support.annotation.NonNull ItemActions presenter, @android.support.annotation.NonNull ItemsProvider provider, boolean compact) {
    super(fragment, presenter, provider);
    viewType = viewTypeId;
    this.compact = compact;
  }

  @Override
  public final void bindViewHolder(Object item, LyricsViewHolderRoot.ViewHolder viewHolder, List payloads) {
    ((DynamicPageHolder) viewHolder).bind((ContentItem) item);
  }

  @Override
  public final LyricsViewHolderRoot.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    // The compact flag and the view-type id are fixed per factory, and every holder receives them
    // along with the inherited fragment, presenter and tracker.
    return new DynamicPageHolder(fragment, (DynamicPageMatchView) layoutInflater.inflate(2130968735, viewGroup, false), presenter, tracker, compact, viewType);
  }
}
