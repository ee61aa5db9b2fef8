/*
 * Pairs an analytics category with a string id as a map or set key. Two keys are equal when they
 * hold the same category constant and their ids match as text. Either part may be null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * A channel as a key: its type and id.
 */
public final class ChannelKey {

    @Nullable
    public final AnalyticsConstants.AnalyticsCategory type;
    @Nullable
    public final String id;

    public ChannelKey(@Nullable AnalyticsConstants.AnalyticsCategory type, @Nullable String id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelKey)) {
            return false;
        }
        ChannelKey other = (ChannelKey) o;
        return type == other.type && TextUtils.equals(id, other.id);
    }

    @Override
    public final int hashCode() {
        // A null part hashes as 0, so a key with both parts null hashes to 0. Equal keys always
        // hash alike because hashCode reads the same two fields that equals compares.
        return 31 * (type == null ? 0 : type.hashCode()) + (id == null ? 0 : id.hashCode());
    }

    @NonNull
    @Override
    public final String toString() {
        return type + "/" + id;
    }
}
