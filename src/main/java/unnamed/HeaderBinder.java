package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The header row of a library list: a search action, and in layouts that have one, an order
 * spinner; both go to the actions.
 */
public final class HeaderBinder implements LyricsViewHolderFactoryBase<Void> {
    @LayoutRes
    private final int layoutRes;
    @NonNull
    private final ArtistActions actions;

    public HeaderBinder(@LayoutRes int layoutRes, @NonNull ArtistActions actions) {
        this.layoutRes = layoutRes;
        this.actions = actions;
    }

    @Override
    @NonNull
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(this.layoutRes, parent, false);
        if (view.findViewById(R.id.min_max_spinner) != null) {
            return new SearchSpinnerViewHolder(view, this.actions);
        }
        return new SearchViewHolder(view, this.actions);
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        if (holder instanceof SearchSpinnerViewHolder) {
            // A rebound spinner shows the current selection.
            SearchSpinnerViewHolder spinnerHolder = (SearchSpinnerViewHolder) holder;
            spinnerHolder.spinner.setSelection(spinnerHolder.presenter.getSelectedIndex());
        }
    }
}
