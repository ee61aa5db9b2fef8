/*
 * Picks a holder class, a layout and an image transformation from the view-type id given at
 * construction, then binds content items to whichever holder was made. All holders share the
 * inherited fragment, presenter and tracker. The Diaporama holders also take an integer argument
 * (0 or 1) and the view type itself.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public final class ListItemFactory extends FragmentDependencies<ContentItem> {
  @android.support.annotation.IdRes
  private final int viewType;

  public ListItemFactory(@android.support.annotation.IdRes int viewTypeId, @android.support.annotation.NonNull Fragment fragment, @android.support.annotation.NonNull ItemActions presenter, @android.support.annotation.NonNull ItemsProvider provider) {
    super(fragment, presenter, provider);
    viewType = viewTypeId;
  }

  @Override
  public final void bindViewHolder(Object item, LyricsViewHolderRoot.ViewHolder viewHolder, List payloads) {
    ContentItem contentItem = (ContentItem) item;
    // Any holder that is not an ImageRowViewHolder is bound through a BaseItemHolder cast, which
    // throws for other types.
    if (viewHolder instanceof ImageRowViewHolder) {
      ((ImageRowViewHolder) viewHolder).bind(contentItem);
    } else {
      ((BaseItemHolder) viewHolder).bind(contentItem);
    }
  }

  @Override
  public final LyricsViewHolderRoot.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    Context context = viewGroup.getContext();
    switch (viewType) {
      case 2131755019:
        return new TextCardViewHolder(fragment, layoutInflater.inflate(2130968714, viewGroup, false), presenter, tracker, TransformationFactory.createDefaultCoverTransformation(context, false), viewType);
      case 2131755020:
        // Same layout as the default branch, but with the divider transformation instead of the
        // default cover one.
        return new DiaporamaViewHolder(fragment, layoutInflater.inflate(2130968719, viewGroup, false), presenter, tracker, TransformationFactory.createDivider(context), 0, viewType);
      case 2131755022:
        return new ImageRowViewHolder(fragment, layoutInflater.inflate(2130968718, viewGroup, false), presenter, tracker, TransformationFactory.createDefaultCoverTransformation(context, false));
      case 2131755024:
      // These two ids share one branch, with a different layout and 1 instead of 0 as the
      // Diaporama integer argument.
      case 2131755027:
        return new DiaporamaViewHolder(fragment, layoutInflater.inflate(2130968746, viewGroup, false), presenter, tracker, TransformationFactory.createDefaultCoverTransformation(context, false), 1, viewType);
      case 2131755028:
        // Differs from the default branch only in using the placeholder transformation.
        return new DiaporamaViewHolder(fragment, layoutInflater.inflate(2130968719, viewGroup, false), presenter, tracker, TransformationFactory.createPlaceholderTransformation(context), 0, viewType);
      case 2131755029:
        return new PlayVideoCardHolder(fragment, layoutInflater.inflate(2130968747, viewGroup, false), presenter, tracker, TransformationFactory.createDefaultCoverTransformation(context, false));
      default:
        // Any id not listed above gets this Diaporama holder with the default cover
        // transformation.
        return new DiaporamaViewHolder(fragment, layoutInflater.inflate(2130968719, viewGroup, false), presenter, tracker, TransformationFactory.createDefaultCoverTransformation(context, false), 0, viewType);
    }
  }
}
