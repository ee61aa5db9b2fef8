/*
 * Creates and binds dynamic list rows for content items. Each holder gets the inflated list item
 * view, the inherited fragment, presenter and tracker, and two default cover transformations,
 * built with false and with true. The view type given at construction only selects the drawable
 * resource passed as the last argument.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.DynamicListItemView;

import java.util.List;

public final class DynamicListItemFactory extends FragmentDependencies<ContentItem> {
  @android.support.annotation.IdRes
  private final int viewType;

  public DynamicListItemFactory(@android.support.annotation.IdRes int viewTypeId, @android.support.annotation.NonNull Fragment fragment, @android.support.annotation.NonNull ItemActions presenter, @android.support.annotation.NonNull ItemsProvider provider) {
    super(fragment, presenter, provider);
    viewType = viewTypeId;
  }

  @Override
  public final void bindViewHolder(Object item, LyricsViewHolderRoot.ViewHolder viewHolder, List payloads) {
    ((DynamicListViewHolder) viewHolder).bind((ContentItem) item);
  }

  @Override
  public final LyricsViewHolderRoot.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    DynamicListItemView view = (DynamicListItemView) layoutInflater.inflate(2130968724, viewGroup, false);
    Context context = view.getContext();
    // Only this one view-type id picks the other drawable resource; every other id falls to the
    // default branch.
    switch (viewType) {
      case 2131755151:
        return new DynamicListViewHolder(fragment, view, presenter, tracker, TransformationFactory.createDefaultCoverTransformation(context, false), TransformationFactory.createDefaultCoverTransformation(context, true), 2130838143);
      default:
        return new DynamicListViewHolder(fragment, view, presenter, tracker, TransformationFactory.createDefaultCoverTransformation(context, false), TransformationFactory.createDefaultCoverTransformation(context, true), 2130838141);
    }
  }
}
