package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Tells whether a request url goes to the API gateway: the current gateway url (which the server
 * may change at run time) or the environment's gateway url.
 */
public final class StringItemPredicate implements ItemPredicate<String> {

    @Override
    public final boolean matches(@NonNull String url) {
        final String current = AuthInfo.version;
        if (!TextUtils.isEmpty(current) && url.startsWith(current)) {
            return true;
        }
        final String base = AppSettings.getBaseUrl();
        return !TextUtils.isEmpty(base) && url.startsWith(base);
    }
}
