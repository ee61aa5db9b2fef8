/*
 * Creates playable cover rows from one inflated layout with the default cover transformation, and
 * binds each content item straight to its holder.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.dynamicpage.DynamicListItemWithPlayButtonView;

import java.util.List;

public final class PlayButtonItemFactory extends FragmentDependencies<ContentItem> {
  public PlayButtonItemFactory(@android.support.annotation.NonNull Fragment fragment, @android.support.annotation.NonNull ItemActions presenter, @android.support.annotation.NonNull ItemsProvider tracker) {
    super(fragment, presenter, tracker);
  }



  @Override
  public final void bindViewHolder(Object item, LyricsViewHolderRoot.ViewHolder viewHolder, List list) {
    ((PlayableCoverHolder) viewHolder).bind((ContentItem) item);
  }

  @Override
  public final LyricsViewHolderRoot.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    // The inflated view must be a DynamicListItemWithPlayButtonView, or the cast throws.
    return new PlayableCoverHolder(fragment, (DynamicListItemWithPlayButtonView) layoutInflater.inflate(2130968734, viewGroup, false), presenter, tracker, TransformationFactory.createDefaultCoverTransformation(viewGroup.getContext(), false));
  }
}
