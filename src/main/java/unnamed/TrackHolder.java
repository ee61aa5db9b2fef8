package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter of a show page: its description and its playable items, with the loading, error
 * and empty rows. The page state set through {@link #updateState} is kept in {@link #state}.
 */
public final class TrackHolder extends ItemListAdapter {
    /** The rows of the playable items. */
    public final ModelAdapter<PlayerItem> adapter;
    /** The state last given to {@link #updateState}. */
    public final State state = new State();

    public TrackHolder(@NonNull LyricsViewHolderFactoryBase<PlayerItem> itemBinder, @NonNull ItemCallbacks callbacks, @NonNull EmptyState emptyState) {
        registerBinder(2131755224, itemBinder);
        registerBinder(2131755228, new LyricsViewHolderFactoryBase<Show>() {
            @NonNull
            @Override
            public LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new TextItemViewHolder((TextView) inflater.inflate(R.layout.text_description, parent, false));
            }

            @Override
            public void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
                ((TextItemViewHolder) holder).bind(((Show) item).getDescription());
            }
        });
        registerBinder(2131755181, new EmptyViewBinder());
        registerBinder(2131755167, new WrapperBinder(callbacks, this));
        registerBinder(2131755165, new ProgressBinder());
        registerBinder(2131755164, new EmptyStateBinder(emptyState));

        this.adapter = new ModelAdapter<PlayerItem>() {
            @Override
            @NonNull
            public final String getItemKey(int position) {
                return getItem(position).getId();
            }
        };
        setSections(new Section[]{
                this.adapter,
                new EmptyViewSection(),
                new ErrorViewSection(),
                new LoadingSection()
        });
        setHasStableIds(true);
    }

    /** Shows the show's description ({@link PodcastDescriptionAdapter}) above its items. */
    public final void setShow(@NonNull Show show) {
        setSections(new Section[]{
                new PodcastDescriptionAdapter(show),
                this.adapter,
                new EmptyViewSection(),
                new ErrorViewSection(),
                new LoadingSection()
        });
    }

    /**
     * Records the state and hands it to the rows as their mode.
     *
     * @return whether the mode changed (when it did, the rows were already told)
     */
    public final boolean updateState(int value) {
        this.state.value = value;
        return setMode(value);
    }

    /** The page state: 1 content, 4 loading, 8 error, 16 empty. */
    public static final class State {
        public int value;
    }
}
