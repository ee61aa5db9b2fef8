package unnamed;

import android.support.annotation.NonNull;

/**
 * A media id of the browse tree, "rootId:pageId" (a root id alone names the root itself).
 */
public final class MediaIdentifier {

    @NonNull
    public final String value;

    public MediaIdentifier(@NonNull String mediaId) {
        if (mediaId == null) {
            throw new IllegalArgumentException("mediaId cannot be null");
        }
        this.value = mediaId;
    }

    @Override
    public final String toString() {
        return value;
    }
}
