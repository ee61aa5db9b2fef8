package unnamed;

import android.support.annotation.Nullable;

/**
 * Keeps the secondary key slot that LoginManager.initKeys derives from the app signature. It holds
 * no key of its own: until initKeys runs it is null.
 */
public final class KeyIndex {
    @Nullable
    private static volatile byte[] key = null;

    private KeyIndex() {
    }

    public static void register(@Nullable byte[] keyBytes) {
        key = keyBytes;
    }
}
