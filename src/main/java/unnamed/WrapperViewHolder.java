package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Row that hands all of its view setup and binding to an ItemViewDelegate created over the item
 * view with the given callbacks.
 */
public final class WrapperViewHolder extends LyricsViewHolderRoot.ViewHolder {
    @NonNull
    private final ItemViewDelegate delegate;

    public WrapperViewHolder(@NonNull View view, @NonNull ItemCallbacks callbacks) {
        super(view);
        this.delegate = new ItemViewDelegate(view, callbacks);
    }

    public final void bind(int iconRes, @NonNull CharSequence charSequence) {
        this.delegate.bind(iconRes, charSequence);
    }

}
