package unnamed;

import android.support.annotation.Nullable;

/**
 * What one foreground rights check is asked for: the session token that was current when the
 * check was requested.
 */
public final class ActivityParams {
    @Nullable
    public final String token;

    public ActivityParams(@Nullable String token) {
        this.token = token;
    }
}
