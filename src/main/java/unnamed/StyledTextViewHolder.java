/*
 * Binds an item's subtitle into one text view; per card, the placement's width and height can
 * override the text colour and size.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class StyledTextViewHolder extends ItemHolder {
    private final TextView textView;

    public StyledTextViewHolder(View view, ViewBinder viewBinder) {
        super(view, viewBinder);
        this.textView = (TextView) this.itemView.findViewById(R.id.TextView_viewHolder_text);
    }

    @Override
    public void bind(ListItem listItem, List<Object> list) {
        super.bind(listItem, list);
        this.textView.setText(listItem.subtitle);
    }

    /**
     * Final, so subclasses can't change this styling; a null placement leaves the text as the
     * layout or an earlier bind styled it.
     */
    @Override
    protected final void onBindDetails(@NonNull CardPair cardPair) {
        super.onBindDetails(cardPair);
        Bounds bounds = cardPair.placement;
        if (bounds != null) {
            this.textView.setTextColor(bounds.width);
            this.textView.setTextSize(bounds.height);
        }
    }
}
