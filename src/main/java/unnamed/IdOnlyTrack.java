package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * A track known only by its id (source type "6"), e.g. one removed from the catalogue.
 */
public class IdOnlyTrack extends AudioAdItem {

    public IdOnlyTrack(@NonNull String id) {
        super("6", id, null);
    }

    protected IdOnlyTrack(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<IdOnlyTrack> CREATOR = new Parcelable.Creator<IdOnlyTrack>() {
        @Override
        public IdOnlyTrack createFromParcel(Parcel source) {
            return new IdOnlyTrack(source);
        }

        @Override
        public IdOnlyTrack[] newArray(int size) {
            return new IdOnlyTrack[size];
        }
    };
}
