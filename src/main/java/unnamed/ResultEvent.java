package unnamed;

import android.support.annotation.Nullable;

/**
 * The outcome of one account request, posted (sticky) on the event bus: either the data or the
 * error that ended the request.
 */
public abstract class ResultEvent<T> {

    @Nullable
    public final T data;
    @Nullable
    public final Throwable error;

    protected ResultEvent(@Nullable T data, @Nullable Throwable error) {
        this.data = data;
        this.error = error;
    }

    public final boolean hasError() {
        return error != null;
    }
}
