package unnamed;

import unnamed.AnalyticsConstants.AnalyticsKey;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Identifies a playable content (a track, album, playlist, radio, card ...) by its kind and its
 * id: the item asked to play or playing, and what the rows of a list show, so that they can tell
 * whether they show the content being played. Two display items are equal when both the kind and
 * the id are; the id may be null.
 */
public final class DisplayItem {

    @NonNull
    public final AnalyticsKey type;
    @Nullable
    public final String id;

    public DisplayItem(@NonNull AnalyticsKey type, @Nullable String id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DisplayItem)) {
            return false;
        }
        DisplayItem other = (DisplayItem) o;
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
