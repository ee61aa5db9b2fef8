package unnamed;

import android.support.annotation.NonNull;

/**
 * Click listener of the rows of a list that can fail to load: it also holds the controller that
 * the retry button of the error row ({@link ErrorViewHolder}) calls.
 */
public abstract class HolderClickListener implements ClickableHolder.OnItemClickListener {
    @NonNull
    public final RetryHandler controller;

    protected HolderClickListener(@NonNull RetryHandler controller) {
        this.controller = controller;
    }
}
