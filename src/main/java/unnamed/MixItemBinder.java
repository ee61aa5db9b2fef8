package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * The mix and radio cards of a list adapter: a {@link RadioViewHolder} per mix, whose taps go to
 * the given callbacks.
 */
public final class MixItemBinder implements LyricsViewHolderFactoryBase<RadioMix> {
    @NonNull
    private final RadioCallbacks listener;
    @NonNull
    private final ItemsProvider itemsProvider;
    /** Cards per row the list lays out: 3 on large screens, 2 otherwise. */
    final int columns;

    public MixItemBinder(@NonNull RadioCallbacks listener, @NonNull ItemsProvider itemsProvider, int columns) {
        this.listener = listener;
        this.itemsProvider = itemsProvider;
        this.columns = columns;
    }

    @NonNull
    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return RadioViewHolder.create(inflater, parent, listener, itemsProvider);
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        ((RadioViewHolder) holder).bind((RadioMix) item);
    }
}
