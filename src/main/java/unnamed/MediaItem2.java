package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * An item asked to play, or playing, as a key: the type of the source (album, playlist, radio,
 * show, episode, track ...) and its id.
 */
public final class MediaItem2 {

    @NonNull
    public final AnalyticsConstants.AnalyticsKey type;
    @Nullable
    public final String id;

    public MediaItem2(@NonNull AnalyticsConstants.AnalyticsKey type, @Nullable String id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaItem2)) {
            return false;
        }
        MediaItem2 other = (MediaItem2) o;
        return type == other.type && TextUtils.equals(id, other.id);
    }

    @Override
    public final int hashCode() {
        return 31 * type.hashCode() + (id == null ? 0 : id.hashCode());
    }

    @Override
    public final String toString() {
        return type + ":" + id;
    }
}
