package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

/**
 * Ends a rights check with the status byte of the login refresh (bit 2: logged in).
 */
public final class RightsResultConsumer implements Consumer<Byte> {
    @NonNull
    private final ActivityHelper helper;

    public RightsResultConsumer(@NonNull ActivityHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void accept(Byte status) {
        helper.subscription = null;
        if ((status & 2) == 0) {
            DebugLog.warn();
        } else {
            DebugLog.debug();
        }
    }
}
