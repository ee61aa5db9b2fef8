package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

/**
 * Ends a rights check that failed: the error is logged, the next return to the foreground tries
 * again.
 */
public final class RightsErrorConsumer implements Consumer<Throwable> {
    @NonNull
    private final ActivityHelper helper;

    public RightsErrorConsumer(@NonNull ActivityHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void accept(Throwable throwable) {
        helper.subscription = null;
        DebugLog.logError(throwable);
    }
}
