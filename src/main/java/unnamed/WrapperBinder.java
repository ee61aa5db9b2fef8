package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.reactivex.Observable;

import java.util.List;

/**
 * The error row of an {@link ItemListAdapter}: shows the current error kind and message of its
 * state source, with the row's action going to the callbacks.
 */
public final class WrapperBinder implements LyricsViewHolderFactoryBase<Void> {

    /** Where the error row reads what to show, read on every bind. */
    public interface StateSource {
        int getState();

        @NonNull
        String getMessage();
    }

    @NonNull
    private final ItemCallbacks callbacks;
    @NonNull
    private final StateSource stateSource;
    /** The top padding of the row; none by default. */
    @NonNull
    public Observable<Integer> padding = Observable.just(0);

    public WrapperBinder(@NonNull ItemCallbacks callbacks, @NonNull StateSource stateSource) {
        this.callbacks = callbacks;
        this.stateSource = stateSource;
    }

    @Override
    @NonNull
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new WrapperViewHolder(InflatedLayout.createWithPadding(inflater, this.padding, 2130968894), this.callbacks);
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        ((WrapperViewHolder) holder).bind(this.stateSource.getState(), this.stateSource.getMessage());
    }
}
