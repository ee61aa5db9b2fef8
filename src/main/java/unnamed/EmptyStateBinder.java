package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.reactivex.Observable;

import java.util.List;

/**
 * The empty row of an {@link ItemListAdapter}: the icon and localised text of its empty state.
 */
public final class EmptyStateBinder implements LyricsViewHolderFactoryBase<Void> {
    @NonNull
    private final EmptyState emptyState;
    /** The top padding of the row; none by default. */
    @NonNull
    public Observable<Integer> padding = Observable.just(0);

    public EmptyStateBinder(@NonNull EmptyState emptyState) {
        this.emptyState = emptyState;
    }

    @Override
    @NonNull
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ImageTextViewHolder(InflatedLayout.createWithPadding(inflater, this.padding, 2130968891));
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        ((ImageTextViewHolder) holder).bind(this.emptyState.getIconRes(), FormattedText.of(this.emptyState.getTextKey()));
    }
}
