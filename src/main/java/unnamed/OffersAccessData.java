/*
 * A two-string value (type and url) bound to the JSON keys "type" and "url" by Jackson and
 * passable through Android Parcels; equality and hashing use both fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class OffersAccessData implements Parcelable {

    @Nullable
    @JsonProperty("type")
    public String mType;

    @Nullable
    @JsonProperty("url")
    public String mUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass, so an instance of a subclass never equals a plain OffersAccessData.
        if (o == null || getClass() != o.getClass()) return false;

        OffersAccessData that = (OffersAccessData) o;

        if (mType != null ? !mType.equals(that.mType) : that.mType != null) return false;
        return mUrl != null ? mUrl.equals(that.mUrl) : that.mUrl == null;

    }

    @Override
    public int hashCode() {
        int result = mType != null ? mType.hashCode() : 0;
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label reads UserOffersAccessData, not the class name; null fields print as 'null'
        // inside the quotes.
        return "UserOffersAccessData{" +
                "mType='" + mType + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order, mType first and then mUrl;
        // swapping one side swaps the two values.
        dest.writeString(this.mType);
        dest.writeString(this.mUrl);
    }

    /**
     * A no-arg constructor lets Jackson instantiate the class before setting the annotated fields.
     */
    public OffersAccessData() {
    }

    protected OffersAccessData(Parcel in) {
        this.mType = in.readString();
        this.mUrl = in.readString();
    }

    public static final Parcelable.Creator<OffersAccessData> CREATOR = new Parcelable
            .Creator<OffersAccessData>() {
        @Override
        public OffersAccessData createFromParcel(Parcel source) {
            return new OffersAccessData(source);
        }

        @Override
        public OffersAccessData[] newArray(int size) {
            return new OffersAccessData[size];
        }
    };
}
