/*
 * Wraps a data-binding FeedViewModel as a list row. create inflates the supported-formats layout
 * through Bindings, casts the result and uses its root as the item view. The model is bound to the
 * callbacks once, at construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class FeedViewHolder extends LyricsViewHolderRoot.ViewHolder {
    public final FeedViewModel viewModel;

    private FeedViewHolder(FeedViewModel viewModel, FeedCallbacks callbacks) {
        super(viewModel.root);
        this.viewModel = viewModel;
        this.viewModel.bind(callbacks);
    }

    public static LyricsViewHolderRoot.ViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup, FeedCallbacks callbacks) {
        return new FeedViewHolder((FeedViewModel) Bindings.inflate(layoutInflater, R.layout.view_manage_library_supported_formats, viewGroup), callbacks);
    }

}
