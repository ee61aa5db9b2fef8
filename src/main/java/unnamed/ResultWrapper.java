package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserServiceCompat;

import java.util.List;

/**
 * Wraps the result of a browse request: it may be detached once (answered later) and is answered
 * once; a second answer is dropped instead of failing in the host's result.
 */
public final class ResultWrapper<T> implements DetachableResult {

    @NonNull
    private final MediaBrowserServiceCompat.Result<List<T>> result;
    private boolean detached;
    private boolean sent;

    public ResultWrapper(@NonNull MediaBrowserServiceCompat.Result<List<T>> result) {
        this.result = result;
    }

    @Override
    public final synchronized void detach() {
        if (!detached && !sent) {
            detached = true;
            result.detach();
        }
    }

    public final synchronized void sendResult(List<T> items) {
        if (sent) {
            DebugLog.warn();
            return;
        }
        sent = true;
        result.sendResult(items);
    }

    public final synchronized boolean isSent() {
        return sent;
    }
}
