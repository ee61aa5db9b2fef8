package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.reactivex.Observable;

import java.util.List;

/**
 * The loading row of an {@link ItemListAdapter}: a view with nothing to bind, as tall as the list
 * less the top padding.
 */
public final class EmptyViewBinder implements LyricsViewHolderFactoryBase<Void> {
    /** The top padding of the row; none by default. */
    @NonNull
    public Observable<Integer> padding = Observable.just(0);

    @Override
    @NonNull
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new EmptyViewHolder(InflatedLayout.createWithPadding(inflater, this.padding, 2130968918));
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
    }
}
