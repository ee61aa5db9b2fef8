/*
 * Base for list rows whose whole item view is a GoToView. It routes a click anywhere on the row to
 * the subclass's onItemClicked and lets callers set the row's text and accessibility description
 * together.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.View;

import com.garlemex.android.ui.recyclerview.widget.items.GoToView;

public abstract class ClickableViewHolder extends LyricsViewHolderRoot.ViewHolder {
    private final GoToView goToView;

    public ClickableViewHolder(View itemView) {
        super(itemView);
        // The cast means the item view passed in must be a GoToView; any other view type throws
        // ClassCastException here.
        this.goToView = (GoToView) itemView;
        itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                ClickableViewHolder.this.onItemClicked();
            }
        });
    }

    public abstract void onItemClicked();

    public final void setLabels(@Nullable CharSequence text, @Nullable CharSequence contentDescription) {
        // The text goes through StringUtils.toStringOrEmpty before it is set; the content
        // description is passed on as given.
        this.goToView.setText(StringUtils.toStringOrEmpty(text));
        this.goToView.setContentDescription(contentDescription);
    }
}
