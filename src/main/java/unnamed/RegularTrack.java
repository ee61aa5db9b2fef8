/*
 * Adds only Parcelable support to the fields AudioAdItem keeps; CREATOR rebuilds an instance from
 * a parcel through the protected constructor, which hands the parcel to the superclass.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A catalogue track (source type "0") or a track the user uploaded ("1"), as TrackUtils caches it.
 */
public class RegularTrack extends AudioAdItem {

    public RegularTrack(@NonNull String sourceType, @NonNull String id, @Nullable String extra) {
        super(sourceType, id, extra);
    }

    protected RegularTrack(Parcel in) {
        super(in);
    }

    /**
     * Android finds this field by the name CREATOR when reading a parcel, so it must stay public,
     * static and named as it is.
     */
    public static final Parcelable.Creator<RegularTrack> CREATOR = new Parcelable.Creator<RegularTrack>() {
        @Override
        public RegularTrack createFromParcel(Parcel source) {
            return new RegularTrack(source);
        }

        @Override
        public RegularTrack[] newArray(int size) {
            return new RegularTrack[size];
        }
    };
}
