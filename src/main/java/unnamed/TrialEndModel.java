/*
 * Trial-end screen text: title, caption and CTA labels from JSON, parcelled in the order title,
 * caption, labels.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TrialEndModel implements Parcelable {

    @JsonProperty("title")
    @NonNull
    public String mTitle;

    @JsonProperty("caption")
    @NonNull
    public String mCaption;

    @JsonProperty("labels")
    @NonNull
    public CtaLabels mLabelsCta;

    public TrialEndModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: the two strings first, then the nested
        // labels with their class name.
        dest.writeString(this.mTitle);
        dest.writeString(this.mCaption);
        dest.writeParcelable(this.mLabelsCta, flags);
    }

    protected TrialEndModel(Parcel in) {
        this.mTitle = in.readString();
        this.mCaption = in.readString();
        // A labels field written as null comes back null, whatever @NonNull says.
        this.mLabelsCta = in.readParcelable(CtaLabels.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<TrialEndModel> CREATOR = new Creator<TrialEndModel>() {
        @Override
        public TrialEndModel createFromParcel(Parcel source) {
            return new TrialEndModel(source);
        }

        @Override
        public TrialEndModel[] newArray(int size) {
            return new TrialEndModel[size];
        }
    };
}
