/*
 * Top of the trial offer model: pairs the trial_end and supported_by_ads sections, each its own
 * Parcelable, so parcelling this writes the whole nested tree.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TrialOffer implements Parcelable {

    @JsonProperty("trial_end")
    @NonNull
    public TrialEndModel mTrialEnd;

    @JsonProperty("supported_by_ads")
    @NonNull
    public SupportedByAdsModel mSupportedByAdsModel;

    public TrialOffer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Trial end goes first, then the ads model, and each writeParcelable stores its class name
        // before the fields.
        dest.writeParcelable(this.mTrialEnd, flags);
        dest.writeParcelable(this.mSupportedByAdsModel, flags);
    }

    protected TrialOffer(Parcel in) {
        // Reads in the order written, each with its own class's loader; if the order were changed,
        // one model's data would be read as the other's.
        this.mTrialEnd = in.readParcelable(TrialEndModel.class.getClassLoader());
        this.mSupportedByAdsModel = in.readParcelable(SupportedByAdsModel.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<TrialOffer> CREATOR = new Creator<TrialOffer>() {
        @Override
        public TrialOffer createFromParcel(Parcel source) {
            return new TrialOffer(source);
        }

        @Override
        public TrialOffer[] newArray(int size) {
            return new TrialOffer[size];
        }
    };
}
