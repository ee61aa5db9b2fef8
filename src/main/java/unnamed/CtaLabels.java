/*
 * Primary and secondary call-to-action labels, filled by Jackson from cta_primary and
 * cta_secondary and moved between Android components as a Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CtaLabels implements Parcelable {

    @JsonProperty("cta_primary")
    @NonNull
    public String mCtaPrimary;

    @JsonProperty("cta_secondary")
    @NonNull
    public String mCtaSecondary;

    public CtaLabels() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order, primary then secondary, must match the read order in the Parcel
        // constructor.
        dest.writeString(this.mCtaPrimary);
        dest.writeString(this.mCtaSecondary);
    }

    /**
     * Reads in the order writeToParcel wrote; if either side were swapped, the two labels would
     * come back exchanged.
     */
    protected CtaLabels(Parcel in) {
        this.mCtaPrimary = in.readString();
        this.mCtaSecondary = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<CtaLabels> CREATOR = new Creator<CtaLabels>() {
        @Override
        public CtaLabels createFromParcel(Parcel source) {
            return new CtaLabels(source);
        }

        @Override
        public CtaLabels[] newArray(int size) {
            return new CtaLabels[size];
        }
    };
}
