/*
 * Channel variant for artist categories that fixes the analytics source to artist and loads artist
 * data by channel id from ArtistManager when built directly. It inherits the base type name
 * "track" and all parcel handling from Channel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ArtistChannel extends Channel {

    public static final Parcelable.Creator<ArtistChannel> CREATOR = new Parcelable.Creator<ArtistChannel>() {

        @Override
        public final ArtistChannel createFromParcel(final Parcel src) {
            return new ArtistChannel(src);
        }

        @Override
        public final ArtistChannel[] newArray(final int size) {
            return new ArtistChannel[size];
        }
    };
    private ArtistData artistData;

    /**
     * Reads only what Channel.writeToParcel wrote; no artist data is in the parcel.
     */
    protected ArtistChannel(final Parcel in) {
        super(in);
    }

    ArtistChannel(@NonNull final String id, @NonNull final AnalyticsConstants.AnalyticsCategory type, @Nullable final String label, final boolean offline) {
        super(id, type, label, offline, AnalyticsConstants.AnalyticsKey.artist);
        this.artistData = ArtistManager.getArtist(id);
    }
}
