package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View Holder for an Action Row View
 */
public final class ActionRowViewHolder extends LyricsViewHolderRoot.ViewHolder {
    private final TextView titleView;
    private final TextView subtitleView;
    // The row view
    public final View rowView;

    /**
     * Updated on every bind. The click listener reads it when the tap happens, so it reports the
     * last bound position, or 0 before any bind.
     */
    private int position;

    private ActionRowViewHolder(View itemView, @NonNull final ActionRowListener listener) {
        super(itemView);
        rowView = itemView.findViewById(R.id.view_action_row);
        titleView = (TextView) itemView.findViewById(R.id.text_action_row_label);
        subtitleView = (TextView) itemView.findViewById(R.id.text_action_row_subtitle);

        // Clicks are taken on the inner action row view, not on the item view.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionRowClick(position);
            }
        });
    }

    /**
     * Create a new {@link ActionRowViewHolder}.
     *
     * @param inflater
     * The inflater used to create view
     * @param parent
     * The parent view group
     * @param listener
     * The listener for action row events
     * @return A new {@link ActionRowViewHolder}
     */
    public static LyricsViewHolderRoot.ViewHolder create(LayoutInflater inflater, ViewGroup parent, ActionRowListener listener) {
        return new ActionRowViewHolder(inflater.inflate(R.layout.view_action_row, parent, false), listener);
    }

    /**
     *
     * @param label the new label for this view
     * @param subtitle the new subtitle fo this view, may be null
     * @param rawLabel The label used as support for a11y
     * @param position the adapter position for this view
     */
    public final void bind(CharSequence label, String subtitle, int position, CharSequence rawLabel) {
        this.position = position;
        // An empty label or subtitle hides its view, so a recycled row does not show text from an
        // earlier bind.
        setTextOrHide(label, titleView);
        setTextOrHide(subtitle, subtitleView);

        // The content description is set from rawLabel on every bind, even when the label is
        // empty.
        itemView.setContentDescription(rawLabel);
    }

    /**
     * Ensure the text is hidden if empty
     * @param text
     * the text to show
     * @param view
     * the view to update
     */
    private static void setTextOrHide(CharSequence text, TextView view) {
        // Null and "" both hide the view. Its old text is left in place but not shown.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

}
