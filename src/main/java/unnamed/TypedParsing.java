package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Whether the login answer goes through the typed parser (UserDataParser) instead of being read
 * key by key. Off unless the stored flag turns it on.
 */
public final class TypedParsing {
    static final String KEY = "typed_login_parsing";

    private TypedParsing() {
    }

    public static boolean isEnabled(@NonNull Context context) {
        return AppPreferences.getInstance(context).getBoolean(KEY, false);
    }
}
