/*
 * Channel variant built by ChannelFactory for the tops_track category that fixes the analytics
 * source to tops; it keeps the base type name "track" and all parcel handling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class TrackChannel extends Channel {

    public static final Parcelable.Creator<TrackChannel> CREATOR = new Parcelable.Creator<TrackChannel>() {

        @Override
        public final TrackChannel createFromParcel(final Parcel src) {
            return new TrackChannel(src);
        }

        @Override
        public final TrackChannel[] newArray(final int size) {
            return new TrackChannel[size];
        }

    };

    /**
     * Restores state purely through Channel's parcel constructor; no extra fields are written or
     * read.
     */
    protected TrackChannel(final Parcel in) {
        super(in);
    }

    TrackChannel(@NonNull final String id, @NonNull final AnalyticsConstants.AnalyticsCategory type, @Nullable final String label, final boolean offline) {
        super(id, type, label, offline, AnalyticsConstants.AnalyticsKey.tops);
    }

}
