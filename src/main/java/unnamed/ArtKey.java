package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Gives the image address of a track's cover at a size. A cover address that names an image is
 * used as it is; a cover folder address gets the size and the image format suffix appended
 * ("&lt;folder&gt;/&lt;size&gt;x&lt;size&gt;&lt;suffix&gt;").
 */
public final class ArtKey {

    @NonNull
    private final String suffix;

    /**
     * @param context the application context
     * @param suffix  the image format appended to a cover folder address
     * @param type    the picture type of the request (3 full size, 2 thumbnail)
     */
    public ArtKey(@NonNull Context context, @NonNull String suffix, int type) {
        this.suffix = suffix;
    }

    @Nullable
    public final String urlFor(@NonNull PlayableTrack track, int size) {
        String cover = track.getCoverUrl();
        if (TextUtils.isEmpty(cover)) {
            return null;
        }
        int lastSlash = cover.lastIndexOf('/');
        if (cover.indexOf('.', lastSlash + 1) >= 0) {
            return cover;
        }
        return (cover.endsWith("/") ? cover : cover + "/") + size + "x" + size + suffix;
    }
}
