/*
 * Creates clickable link rows and binds each text item's title and link to them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public final class LinkTextItemFactory implements LyricsViewHolderFactoryBase<TextItem> {
  @android.support.annotation.NonNull
  private final EmptyStateModel listener;

  public LinkTextItemFactory(@android.support.annotation.NonNull EmptyStateModel emptyStateModel) {
    listener = emptyStateModel;
  }



  @Override
  public final void bindViewHolder(Object item, LyricsViewHolderRoot.ViewHolder viewHolder, List list) {
    TextItem textItem = (TextItem) item;
    // The title is passed as both the title and the subtitle label, so both show the same text.
    String title = textItem.title;
    ((LinkTextViewHolder) viewHolder).bind(title, textItem.link, title);
  }

  @Override
  public final LyricsViewHolderRoot.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    return new LinkTextViewHolder(layoutInflater.inflate(2130968744, viewGroup, false), listener);
  }
}
