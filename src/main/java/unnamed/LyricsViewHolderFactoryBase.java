package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Makes and binds the rows of one view type of a list adapter.
 *
 * @param <T> the kind of item the rows show
 */
public interface LyricsViewHolderFactoryBase<T> {

    /**
     * Inflates a new row under the given parent (not attached to it).
     */
    @NonNull
    LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    /**
     * Shows the item in a row made by {@link #createViewHolder}.
     *
     * @param payloads the partial-change payloads of this bind, empty for a full bind
     */
    void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads);
}
