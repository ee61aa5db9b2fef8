/*
 * Makes a spacer view of height 0 whose attach listener subscribes to the padding source when the
 * row enters the window and disposes on detach, so only attached rows react to new heights.
 * createViewHolder does all the work; bindViewHolder is empty because the row shows no item.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The spacer row of a list: an empty view as tall as the latest value of the padding source,
 * followed while the row is attached.
 */
public final class BottomSpacerBinder implements LyricsViewHolderFactoryBase<Void> {
    @NonNull
    private final Observable<Integer> padding;

    public BottomSpacerBinder(@NonNull Observable<Integer> padding) {
        this.padding = padding;
    }

    @Override
    @NonNull
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View spacer = new View(inflater.getContext());
        // Height 0 keeps the row invisible until padding emits.
        spacer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        spacer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // Replaced on each attach, so a reattached row gets a fresh subscription.
            private Disposable subscription;

            @Override
            public final void onViewAttachedToWindow(View view) {
                this.subscription = padding.subscribe(new Consumer<Integer>() {
                    @Override
                    public final void accept(Integer height) {
                        // Heights are pixels; setting the params again makes the list lay the row
                        // out anew, e.g. an emitted 120 gives a row 120 px tall.
                        ViewGroup.LayoutParams params = spacer.getLayoutParams();
                        params.height = height;
                        spacer.setLayoutParams(params);
                    }
                });
            }

            @Override
            public final void onViewDetachedFromWindow(View view) {
                this.subscription.dispose();
            }
        });
        return new EmptyViewHolder(spacer);
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
    }
}
