/*
 * Binds the single empty row of an ActionEmptyState: createViewHolder inflates
 * list_action_empty_state, and bindViewHolder fills the icon, title, description and button text
 * from the state's keys through FormattedText. The item argument is ignored, since all content
 * comes from the state given to the constructor. A tap on the button hands the state's action path
 * to its EmptyStateModel.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The empty row of an {@link ItemListAdapter} with an action: icon, localised text and description,
 * and a button that opens the state's path through its {@link EmptyStateModel}.
 */
public final class ActionEmptyStateBinder implements LyricsViewHolderFactoryBase<Void> {
    @NonNull
    private final ActionEmptyState emptyState;

    public ActionEmptyStateBinder(@NonNull ActionEmptyState emptyState) {
        this.emptyState = emptyState;
    }

    @Override
    @NonNull
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the list adds the
        // row itself.
        return new Holder(inflater.inflate(R.layout.list_action_empty_state, parent, false));
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        // The cast holds only for holders made by createViewHolder above; any other holder type
        // throws ClassCastException.
        final Holder row = (Holder) holder;
        row.iconView.setImageResource(emptyState.getIconRes());
        row.titleView.setText(FormattedText.of(emptyState.getTextKey()));
        row.descriptionView.setText(FormattedText.of(emptyState.getDescriptionKey()));
        row.actionView.setText(FormattedText.of(emptyState.getActionKey()));
        // Each bind sets a new listener that replaces the previous one, so a rebound row still
        // opens one path per tap.
        row.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The model and the path are read at click time, not at bind time.
                emptyState.getEmptyStateModel().openUrl(emptyState.getActionPath());
            }
        });
    }

    /** The row: icon, title, description and action button. */
    static final class Holder extends LyricsViewHolderRoot.ViewHolder {
        @NonNull
        final ImageView iconView;
        @NonNull
        final TextView titleView;
        @NonNull
        final TextView descriptionView;
        @NonNull
        final TextView actionView;

        Holder(@NonNull View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.item_cover);
            titleView = (TextView) view.findViewById(R.id.item_title);
            // The description goes into the view with id item_subtitle, and the icon into
            // item_cover.
            descriptionView = (TextView) view.findViewById(R.id.item_subtitle);
            actionView = (TextView) view.findViewById(R.id.action_button);
        }
    }
}
