package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * The "load more" row of a paginated list ({@link LoadMoreSection}): a progress row whose item is
 * the boxed loading flag. Binding it while no page is loading asks the pager for the next page.
 */
public final class LoadMoreBinder implements LyricsViewHolderFactoryBase<Boolean> {
    @NonNull
    private final Pager pager;

    public LoadMoreBinder(@NonNull Pager pager) {
        this.pager = pager;
    }

    @Override
    @NonNull
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new EmptyViewHolder(inflater.inflate(R.layout.item_loading_view, parent, false));
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        if (!Boolean.TRUE.equals(item)) {
            this.pager.loadNextPage();
        }
    }
}
