/*
 * Wraps the CTA labels for the supported-by-ads offer, read by Jackson from the labels key and
 * parcelled as one nested Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SupportedByAdsModel implements Parcelable {

    @JsonProperty("labels")
    @NonNull
    public CtaLabels mLabelsCta;

    public SupportedByAdsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the fields, so reading needs a class
        // loader that can find CtaLabels.
        dest.writeParcelable(this.mLabelsCta, flags);
    }

    protected SupportedByAdsModel(Parcel in) {
        // Uses the CtaLabels class loader so the nested object can be rebuilt from the stored
        // class name.
        this.mLabelsCta = in.readParcelable(CtaLabels.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<SupportedByAdsModel> CREATOR = new Creator<SupportedByAdsModel>() {
        @Override
        public SupportedByAdsModel createFromParcel(Parcel source) {
            return new SupportedByAdsModel(source);
        }

        @Override
        public SupportedByAdsModel[] newArray(int size) {
            return new SupportedByAdsModel[size];
        }
    };
}
