package unnamed;

import android.support.annotation.NonNull;

/**
 * The app icon read back as 128 packed pixels (one int per four bytes of the icon file, highest
 * byte first), as AppStartup.loadIcon builds it.
 */
public final class IconData {
    @NonNull
    public final int[] pixels;

    private IconData(@NonNull int[] pixels) {
        this.pixels = pixels;
    }

    @NonNull
    public static IconData fromPixels(@NonNull int[] pixels) {
        return new IconData(pixels);
    }
}
