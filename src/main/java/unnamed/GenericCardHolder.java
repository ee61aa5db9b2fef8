package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.items.GenericCardView;

/**
 * Card holder that routes clicks and long clicks to an ItemListener. currentItem is a public field
 * that the caller sets when binding.
 */
public final class GenericCardHolder<T> extends LyricsViewHolderRoot.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public final GenericCardView cardView;
    private final ItemListener listener;
    @Nullable
    public ListItemModel<T> currentItem;
    public final CoverTransformation coverTransform;

    private GenericCardHolder(GenericCardView v, ItemListener listener) {
        super(v);
        this.listener = listener;
        cardView = v;
        // Taps on the card and on its menu button, and long presses, come to this holder.
        v.setOnClickListener(this);
        v.findViewById(R.id.menu).setOnClickListener(this);
        v.setOnLongClickListener(this);
        // Built once per holder and exposed for whoever loads the card cover.
        coverTransform = TransformationFactory.createDefaultCoverTransformation(v.getContext(), false);
    }

    public static GenericCardHolder create(LayoutInflater inflater, ViewGroup parent, ItemListener listener) {
        final GenericCardView v = (GenericCardView) inflater.inflate(R.layout.widget_generic_card, parent, false);
        return new GenericCardHolder(v, listener);
    }

    @Override
    public final boolean isSameItem(@NonNull Object other) {
        // other must be a ListItemModel, or the cast throws. Items match by their data model only
        // (the row model has no id of its own).
        final ListItemModel model = (ListItemModel) other;
        return currentItem != null && currentItem.getDataModel().equals(model.getDataModel());
    }

    @Override
    public final void onClick(View v) {
        // A click on the menu view goes to the menu callback; any other view opens the item.
        // Before binding, currentItem may be null.
        if (v.getId() == R.id.menu) {
            listener.onMenuClicked(v, currentItem);
        } else {
            // Open the item
            listener.onItemClicked(currentItem);
        }
    }

    /**
     * Notify the listener of a long click on the item
     */
    @Override
    public final boolean onLongClick(View itemView) {
        // The listener's result decides whether the long click is consumed.
        return listener.onItemLongClicked(itemView, currentItem);
    }

    /**
     * Receives the taps on a generic card: the card, its menu button, a long press. The item is
     * null before the holder is bound.
     */
    public interface ItemListener {
        void onItemClicked(@Nullable ListItemModel<?> item);

        void onMenuClicked(@NonNull View view, @Nullable ListItemModel<?> item);

        boolean onItemLongClicked(@NonNull View view, @Nullable ListItemModel<?> item);
    }
}
