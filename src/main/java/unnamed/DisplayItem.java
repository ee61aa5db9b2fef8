package unnamed;

import unnamed.AnalyticsConstants.AnalyticsKey;
import android.support.annotation.NonNull;

/**
 * Identifies a playable content (a track, album, playlist, radio, card ...) by its kind and its
 * id, so that the rows of a list can tell whether they show the content being played. Two display
 * items are equal when both the kind and the id are.
 */
public final class DisplayItem {

    @NonNull
    public final AnalyticsKey type;
    @NonNull
    public final String id;

    public DisplayItem(@NonNull AnalyticsKey type, @NonNull String id) {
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
        return type == other.type && id.equals(other.id);
    }

    @Override
    public final int hashCode() {
        return 31 * type.hashCode() + id.hashCode();
    }

    @Override
    public final String toString() {
        return type + ":" + id;
    }
}
