/*
 * Carries one string, read from the JSON field "ARL" with unknown fields ignored, and moves it
 * between Android components as a Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArlHolder implements Parcelable {

    @JsonProperty("ARL")
    public String mARL;

    public ArlHolder() {
    }

    /**
     * Rebuilds the holder from a parcel; CREATOR calls this, and it reads back the one string that
     * writeToParcel wrote.
     */
    public ArlHolder(Parcel in) {
        this.mARL = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mARL);
    }

    public static final Parcelable.Creator<ArlHolder> CREATOR = new Parcelable.Creator<ArlHolder>() {
        @Override
        public ArlHolder createFromParcel(Parcel source) {
            return new ArlHolder(source);
        }

        @Override
        public ArlHolder[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new ArlHolder[size];
        }
    };
}
