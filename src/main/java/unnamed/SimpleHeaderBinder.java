package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The header row of a list adapter; a tap on it goes to the given listener.
 */
public final class SimpleHeaderBinder implements LyricsViewHolderFactoryBase<Void> {
    @NonNull
    private final HeaderClickListener listener;

    public SimpleHeaderBinder(@NonNull HeaderClickListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.list_header_actions, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onHeaderClicked();
            }
        });
        return new Holder(view);
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        // The header has no item: nothing changes from one bind to the next.
    }

    /** The header row. */
    static final class Holder extends LyricsViewHolderRoot.ViewHolder {
        Holder(@NonNull View view) {
            super(view);
        }
    }
}
