package unnamed;

import android.support.annotation.Nullable;

/**
 * Keeps the primary key slot that LoginManager.initKeys builds from the loaded key material. It
 * holds no key of its own: until initKeys runs it is null.
 */
public final class KeyStorage {
    @Nullable
    private static volatile byte[] key = null;

    private KeyStorage() {
    }

    public static void save(@Nullable byte[] keyBytes) {
        key = keyBytes;
    }
}
