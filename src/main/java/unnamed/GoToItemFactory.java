/*
 * Builds go-to rows whose height depends on the layout mode given at construction. Binding sets a
 * text item's title as the view's text and its link as the holder's target URL.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.items.GoToView;

import java.util.List;

public final class GoToItemFactory implements LyricsViewHolderFactoryBase<TextItem> {
  private final int mode;
  @android.support.annotation.NonNull
  private final EmptyStateModel listener;

  public GoToItemFactory(@android.support.annotation.NonNull EmptyStateModel emptyStateModel, int layoutMode) {
    listener = emptyStateModel;
    mode = layoutMode;
  }



  @Override
  public final void bindViewHolder(Object item, LyricsViewHolderRoot.ViewHolder viewHolder, List payloads) {
    TextItem textItem = (TextItem) item;
    GoToViewHolder goToViewHolder = (GoToViewHolder) viewHolder;
    goToViewHolder.goToView.setText(textItem.title);
    goToViewHolder.targetUrl = textItem.link;
  }

  @Override
  public final LyricsViewHolderRoot.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    GoToView goToView = (GoToView) layoutInflater.inflate(2130968748, viewGroup, false);
    switch (mode) {
      // Mode 1 sets the height to -1, which is MATCH_PARENT, so the row fills its parent. Every
      // other mode uses a fixed dimension resource.
      case 1:
        ViewGroup.LayoutParams layoutParams = goToView.getLayoutParams();
        layoutParams.height = -1;
        break;
      default:
        goToView.getLayoutParams().height = viewGroup.getResources().getDimensionPixelSize(2131427409);
        break;
    }
    return new GoToViewHolder(goToView, listener);
  }
}
