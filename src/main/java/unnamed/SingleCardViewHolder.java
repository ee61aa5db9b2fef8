package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A card view holder containing a {@link SingleCardView}.
 */
public final class SingleCardViewHolder extends LyricsViewHolderRoot.ViewHolder {

    public SingleCardView cardView;

    private SingleCardViewHolder(@NonNull SingleCardView cardView, @NonNull CardListener listener) {
        // The root of the bound layout becomes the item view, and the card view is kept alongside
        // it.
        super(((BoundLayout) cardView).root);
        this.cardView = cardView;
        // The listener is attached once per holder, not on each bind.
        this.cardView.setListener(listener);
    }

    /**
     * Create a new cell view for a card, and bind the view to a {@link SingleCardViewHolder}
     *
     * @param inflater
     * The {@link LayoutInflater} to use while inflating the layout
     * @param parent
     * The {@link ViewGroup} that will hold the result view
     * @param listener
     * A listener for card's events
     * @return The new {@link SingleCardViewHolder}
     */
    public static LyricsViewHolderRoot.ViewHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                    @NonNull CardListener listener) {
        // The returned holder always wraps a newly inflated cell_card layout.
        return new SingleCardViewHolder(Bindings.inflate(inflater, R.layout.cell_card, parent),
                listener);
    }

}
