package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.functions.Function;

/**
 * The rights check itself (runs off the main thread): a forced refresh of the login, which
 * reloads the user's data and rights. When the session token is no longer the one the check was
 * asked for, nothing is refreshed and the status is 0.
 */
public final class RightsTransform implements Function<String, Byte> {
    @Nullable
    private final ActivityParams params;

    public RightsTransform(@Nullable ActivityParams params) {
        this.params = params;
    }

    @Override
    public final Byte apply(@NonNull String token) {
        if (params == null || !token.equals(params.token)) {
            return (byte) 0;
        }
        return LoginManager.refreshAuth();
    }
}
