package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A live stream (live radio) played as a track: source type "5", its stream url as the extra.
 */
public class LiveStream extends AudioAdItem {

    public LiveStream(@NonNull String id, @Nullable String streamUrl) {
        super("5", id, streamUrl);
    }

    protected LiveStream(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LiveStream> CREATOR = new Parcelable.Creator<LiveStream>() {
        @Override
        public LiveStream createFromParcel(Parcel source) {
            return new LiveStream(source);
        }

        @Override
        public LiveStream[] newArray(int size) {
            return new LiveStream[size];
        }
    };
}
