/*
 * Channel variant for album categories: it fixes the analytics source to album, attaches album
 * data looked up by the channel id, and reports its type name as "album" instead of the base
 * "track". Parcel round trips go through CREATOR and the base Channel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class AlbumChannel extends Channel {

    public static final Parcelable.Creator<AlbumChannel> CREATOR = new Parcelable.Creator<AlbumChannel>() {

        @Override
        public final AlbumChannel createFromParcel(final Parcel src) {
            return new AlbumChannel(src);
        }

        @Override
        public final AlbumChannel[] newArray(final int size) {
            return new AlbumChannel[size];
        }
    };

    private OfflineAlbum albumData;

    protected AlbumChannel(final Parcel in) {
        super(in);
    }

    AlbumChannel(@NonNull final String id, @NonNull final AnalyticsConstants.AnalyticsCategory type, @Nullable final String label, final boolean offline) {
        super(id, type, label, offline, AnalyticsConstants.AnalyticsKey.album);
        // Looked up by id through SharedInstanceCache.getOrCreate.
        this.albumData = SharedInstanceCache.getOrCreate(id);
    }

    @Nullable
    @Override
    public final String getTypeName() {
        return "album";
    }

}
