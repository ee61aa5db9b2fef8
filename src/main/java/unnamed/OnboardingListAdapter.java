/*
 * The adapter keeps one Data object whose entries and toggled ids the grid draws from, and a
 * display state that picks between the entry rows and the single state row. Callers fill data with
 * setItems and switch states with setDisplayState. A tap on an entry flips its id in toggledIds,
 * redraws that row and passes the new state to the listener. The retry row runs the Runnable given
 * to the constructor.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The grid of the onboarding choice list. In display state 8 it shows the entries, each toggled
 * on or off by a tap; in the other states a single row: 1 empty, 4 error with a retry button, any
 * other a loading spinner.
 */
public final class OnboardingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType gives TYPE_ITEM to every position in state 8 and TYPE_STATE otherwise, and
     * onCreateViewHolder inflates the layout that matches.
     */
    static final int TYPE_ITEM = 0;
    static final int TYPE_STATE = 1;

    /** The entries shown and the ones toggled on. */
    public static final class Data {
        @NonNull
        final List<OnboardingListItem> items = new ArrayList<>();
        /**
         * Toggles are kept by id, not position, so they survive a new setItems call while the ids
         * stay the same; two entries with one id show as toggled together.
         */
        @NonNull
        final Set<String> toggledIds = new HashSet<>();

        /**
         * Replaces the list in place without notifying, so the grid redraws only through
         * setDisplayState on a change of state or another notify call.
         */
        public void setItems(@NonNull List<OnboardingListItem> newItems) {
            items.clear();
            items.addAll(newItems);
        }
    }

    @NonNull
    public final Data data = new Data();

    @NonNull
    private final OnItemToggledListener listener;
    @NonNull
    private final Fragment fragment;
    @NonNull
    private final LayoutInflater inflater;
    @NonNull
    private final Runnable retry;

    /**
     * Starts at 0, so until setDisplayState is called the grid shows one row with the spinner and
     * no message.
     */
    private int displayState;

    public OnboardingListAdapter(@NonNull OnItemToggledListener listener, @NonNull Fragment fragment,
        @NonNull Context context, @NonNull Runnable retry) {
        this.listener = listener;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        this.retry = retry;
    }

    public void setDisplayState(int displayState) {
        // Setting the state it already has redraws nothing.
        if (this.displayState != displayState) {
            this.displayState = displayState;
            notifyDataSetChanged();
        }
    }

    /** Marks the entry at the position as toggled on; a position out of the list marks nothing. */
    public void setSelectedPosition(int position) {
        // Only adds to toggledIds and redraws the row; the listener is not told, unlike a tap.
        if (position >= 0 && position < data.items.size()) {
            data.toggledIds.add(data.items.get(position).getId());
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        // In state 8 an empty list gives zero rows, so neither entries nor a spinner are shown.
        return displayState == 8 ? data.items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return displayState == 8 ? TYPE_ITEM : TYPE_STATE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new ItemHolder(inflater.inflate(R.layout.item_onboarding_channel, parent, false));
        }
        return new StateHolder(inflater.inflate(R.layout.item_onboarding_state, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class matches the view type, so checking it picks the same branch as
        // getItemViewType.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(data.items.get(position));
        } else {
            ((StateHolder) holder).bind();
        }
    }

    private final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView name;

        ItemHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            name = (TextView) view.findViewById(R.id.title);
            view.setOnClickListener(this);
        }

        void bind(OnboardingListItem item) {
            name.setText(item.getName());
            // The activated flag drives the look: a toggled entry is drawn at alpha 1, any other
            // at 0.6.
            itemView.setActivated(data.toggledIds.contains(item.getId()));
            itemView.setAlpha(itemView.isActivated() ? 1f : 0.6f);
            Glide.with(fragment).load(item.getPictureUrl()).into(image);
        }

        @Override
        public void onClick(View view) {
            // The position is NO_POSITION while the row is being laid out or removed, and may be
            // past the end if the list shrank; a tap then does nothing.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= data.items.size()) {
                return;
            }
            final OnboardingListItem item = data.items.get(position);
            // The new state: an entry not yet in toggledIds becomes toggled, so toggled is true.
            final boolean toggled = !data.toggledIds.contains(item.getId());
            if (toggled) {
                data.toggledIds.add(item.getId());
            } else {
                data.toggledIds.remove(item.getId());
            }
            // The row is redrawn before the listener hears of it, and the listener gets the new
            // state.
            notifyItemChanged(position);
            listener.onItemToggled(item, toggled);
        }
    }

    private final class StateHolder extends RecyclerView.ViewHolder {
        final View spinner;
        final TextView message;
        final View retryButton;

        StateHolder(View view) {
            super(view);
            spinner = view.findViewById(R.id.progress_spinner);
            message = (TextView) view.findViewById(R.id.error_message);
            retryButton = view.findViewById(R.id.retry_button);
            // The button is shown only in state 4, so retry runs only from the error row.
            retryButton.setOnClickListener(v -> retry.run());
        }

        void bind() {
            // State 1 hides spinner and retry and shows the no-data text; state 4 hides the
            // spinner, shows retry and the error text; any other state, such as 0, shows the
            // spinner and clears the text.
            spinner.setVisibility(displayState == 1 || displayState == 4 ? View.GONE : View.VISIBLE);
            retryButton.setVisibility(displayState == 4 ? View.VISIBLE : View.GONE);
            if (displayState == 1) {
                message.setText(FormattedText.of("nodata.items"));
            } else if (displayState == 4) {
                message.setText(FormattedText.of("onboarding.title.gonewrong"));
            } else {
                message.setText(null);
            }
        }
    }
}
