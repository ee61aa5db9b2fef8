/*
 * Holds an availability flag, a nullable suggestion, a domain validity flag and a nullable domain
 * parsed from JSON, with unknown fields ignored. It is passed between components as a Parcelable:
 * CREATOR calls the Parcel constructor, which reads back exactly what writeToParcel wrote.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailAvailability implements Parcelable {

    @JsonProperty("availability")
    public boolean mIsEmailAvailable;
    @Nullable
    @JsonProperty("suggestion")
    public String mSuggestion;
    @JsonProperty("domain_validity")
    public boolean mIsDomainValid;
    @Nullable
    @JsonProperty("domain")
    public String mDomain;

    public EmailAvailability() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them (byte, string, byte, string);
     * changing one side without the other would misread every later field.
     */
    protected EmailAvailability(Parcel in) {
        this.mIsEmailAvailable = in.readByte() != 0;
        this.mSuggestion = in.readString();
        this.mIsDomainValid = in.readByte() != 0;
        this.mDomain = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.mIsEmailAvailable ? 1 : 0));
        dest.writeString(this.mSuggestion);
        dest.writeByte((byte) (this.mIsDomainValid ? 1 : 0));
        dest.writeString(this.mDomain);
    }

    public static final Parcelable.Creator<EmailAvailability> CREATOR = new Parcelable.Creator<EmailAvailability>() {
        @Override
        public EmailAvailability createFromParcel(Parcel source) {
            return new EmailAvailability(source);
        }

        @Override
        public EmailAvailability[] newArray(int size) {
            return new EmailAvailability[size];
        }
    };
}
