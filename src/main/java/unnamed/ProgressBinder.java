/*
 * Supplies a list's loading row: createViewHolder inflates the spinner layout into an
 * EmptyViewHolder, and bindViewHolder leaves it as is for any item or payloads.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A row with a progress spinner and nothing to bind.
 */
public final class ProgressBinder implements LyricsViewHolderFactoryBase<Void> {

    @Override
    @NonNull
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the list adds the row to parent itself; parent is passed
        // so the layout's params resolve against it.
        return new EmptyViewHolder(inflater.inflate(R.layout.item_loading_view, parent, false));
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
    }
}
