/*
 * Creates channel rows by inflating through the base factory's inflateItem, and binds content
 * items to them.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class SimpleItemFactory extends ItemViewFactory {
  /**
   * Always 0 and passed to every holder; the width mode from the constructor only goes to the base
   * class.
   */
  private final int layoutMode = 0;

  public SimpleItemFactory(@android.support.annotation.NonNull Fragment fragment, @android.support.annotation.NonNull ItemActions presenter, @android.support.annotation.NonNull ItemsProvider provider, int widthMode) {
    super(fragment, presenter, provider, widthMode);
  }

  @Override
  public final void bindViewHolder(Object item, LyricsViewHolderRoot.ViewHolder viewHolder, List payloads) {
    ((ChannelViewHolder) viewHolder).bind((ContentItem) item);
  }

  @Override
  public final LyricsViewHolderRoot.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    View view = inflateItem(layoutInflater, viewGroup, 2130968715);
    return new ChannelViewHolder(fragment, view, presenter, tracker, layoutMode);
  }
}
