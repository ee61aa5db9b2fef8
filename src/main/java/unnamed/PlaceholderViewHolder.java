/*
 * Row for a placeholder state. It binds a title, a placeholder button and a progress bar from the
 * inflated layout, and forwards the button's three actions to a PlaceholderActions as numeric
 * states. The constructor is private, so rows are built through create, which inflates without
 * attaching to the parent. PlaceholderData describes what a placeholder can offer: an availability
 * flag plus an optional primary and secondary item.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlemex.android.ui.widget.PlaceholderButton;

public final class PlaceholderViewHolder extends LyricsViewHolderRoot.ViewHolder implements PlaceholderButton.Listener {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final PlaceholderButton placeholderButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    private final PlaceholderActions listener;

    private PlaceholderViewHolder(@NonNull View view, @NonNull PlaceholderActions listener) {
        super(view);
        this.listener = listener;
        this.titleView = (TextView)view.findViewById(R.id.placeholder_title);
        this.placeholderButton = (PlaceholderButton)view.findViewById(R.id.placeholder_button);
        this.progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
        // Registering here sends every button action to the listener for the whole life of the
        // holder.
        this.placeholderButton.setPlaceholderListener(this);
    }

    /**
     * The primary, default and secondary actions map to states 1, 0 and 2; the listener gives each
     * state its meaning.
     */
    public final void onPrimaryAction() {
        this.listener.setState(1);
    }

    public final void onDefaultAction() {
        this.listener.setState(0);
    }

    public final void onSecondaryAction() {
        this.listener.setState(2);
    }

    public static LyricsViewHolderRoot.ViewHolder create(LayoutInflater inflater, ViewGroup viewGroup, PlaceholderActions placeholderActions) {
        return new PlaceholderViewHolder(inflater.inflate(R.layout.item_placeholder, viewGroup, false), placeholderActions);
    }

    public static abstract class PlaceholderData {
        public abstract boolean isAvailable();

        @Nullable
        public abstract SpongeResult getPrimaryItem();

        @Nullable
        public abstract PageBundle getSecondaryItem();
    }
}
