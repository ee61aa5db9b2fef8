/*
 * Holds three nullable strings that compare by value and travel between Android components as a
 * Parcelable. equals and hashCode use all three fields, null-safe, and the Parcel constructor
 * reads them in the order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

public class StringTriple implements Parcelable {

    @Nullable
    public String first;
    @Nullable
    public String second;
    @Nullable
    public String third;

    public StringTriple() {
    }

    protected StringTriple(Parcel in) {
        this.first = in.readString();
        this.second = in.readString();
        this.third = in.readString();
    }

    public StringTriple(@Nullable String first, @Nullable String second, @Nullable String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two triples are equal when each field matches, two nulls counting as a match; an object
        // that is not a StringTriple is never equal.
        if(this == o) {
            return true;
        } else if(o instanceof StringTriple) {
            StringTriple pair = (StringTriple)o;
            if(this.first != null) {
                if(!this.first.equals(pair.first)) {
                    return false;
                }
            } else if(pair.first != null) {
                return false;
            }

            if(this.second != null) {
                if(!this.second.equals(pair.second)) {
                    return false;
                }
            } else if(pair.second != null) {
                return false;
            }

            return this.third != null?this.third.equals(pair.third):pair.third == null;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts at 31, so even all-null fields give 31*31*31 = 29791; with first = "a" (hash 97)
        // and the rest null it is 128*31*31 = 123008.
        int result = 31 + (this.first != null?this.first.hashCode():0);
        result = result*31 + (this.second != null?this.second.hashCode():0);
        result = result*31 + (this.third != null?this.third.hashCode():0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order first, second, third must match the Parcel constructor, since the strings are
        // read back by position.
        dest.writeString(this.first);
        dest.writeString(this.second);
        dest.writeString(this.third);
    }

    public static final Parcelable.Creator<StringTriple> CREATOR = new Parcelable.Creator<StringTriple>() {
        @Override
        public StringTriple createFromParcel(Parcel source) {
            return new StringTriple(source);
        }

        @Override
        public StringTriple[] newArray(int size) {
            return new StringTriple[size];
        }
    };
}
