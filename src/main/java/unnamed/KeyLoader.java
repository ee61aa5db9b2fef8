package unnamed;

import android.support.annotation.NonNull;

import java.util.Arrays;

/**
 * Holds the key material that startup reads from the app's icon asset (AppStartup.loadIcon fills
 * the bytes, {@link #load(IconData, byte[])} takes them in, LoginManager.initKeys reads them with
 * {@link #load()}). It holds no key of its own: without the asset every byte stays 0.
 */
public final class KeyLoader {

    /** Size of the material: the bytes AppStartup keeps from the icon. */
    private static final int SIZE = 300;

    /** The icon used when the asset can't be read: no pixels at all. */
    @NonNull
    public static final IconData defaultIcon = IconData.fromPixels(new int[0]);

    /** The material as last loaded. */
    @NonNull
    public static byte[] keyBytes = new byte[SIZE];

    /** Set once startup has applied its one-time transformation to {@link #keyBytes}. */
    public static boolean scrambled = false;

    /** The icon the material was taken from. */
    @NonNull
    public static IconData icon = defaultIcon;

    private KeyLoader() {
    }

    /** Takes in the bytes read from the icon; they are not transformed yet. */
    public static synchronized void load(@NonNull IconData iconData, @NonNull byte[] source) {
        icon = iconData;
        keyBytes = Arrays.copyOf(source, Math.max(SIZE, source.length));
        scrambled = false;
    }

    /** The material as loaded (and transformed by startup). */
    @NonNull
    public static synchronized byte[] load() {
        return keyBytes;
    }
}
