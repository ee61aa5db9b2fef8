/*
 * Holds a key plus a first and last name, all non-null strings that default to empty, and travels
 * through Android Parcels. writeToParcel and the Parcel constructor move the fields in one fixed
 * order, and CREATOR rebuilds instances and arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class PersonName implements Parcelable {
	@NonNull
	public String key = "";
	@NonNull
	public String firstName = "";
	@NonNull
	public String lastName = "";

	public PersonName() {
	}

	public PersonName(@NonNull String key, @NonNull String firstName, @NonNull String lastName) {
		this.key = key;
		this.firstName = firstName;
		this.lastName = lastName;
	}

	@NonNull
	public static PersonName fromStrings(@Nullable String[] object) {
		// Accepts only an array of exactly three entries whose second and third entries are
		// non-null; a null first entry becomes an empty key. So {null, "First", "Last"} gives key
		// "", while a null array, a two-entry array or a null last name gives an all-empty
		// PersonName.
		return object != null && object.length == 3 && object[1] != null && object[2] != null ? new PersonName(object[0] != null ? object[0] : "", object[1], object[2]) : new PersonName();
	}

	protected PersonName(Parcel parcel) {
		// Must read in the order writeToParcel writes, key then firstName then lastName;
		// reordering either side swaps the fields after unparceling.
		this.key = parcel.readString();
		this.firstName = parcel.readString();
		this.lastName = parcel.readString();
	}

	@NonNull
	public final String getDisplayName() {
		return StringUtils.format("%s %s", firstName, lastName);
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final boolean equals(Object o) {
		if (this != o) {
			// instanceof is enough here because the class is final, so no subclass can make
			// equality asymmetric.
			if (!(o instanceof PersonName)) {
				return false;
			}
			PersonName that = (PersonName) o;
			if (!this.key.equals(that.key) || !this.firstName.equals(that.firstName) || !this.lastName.equals(that.lastName)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Hashes the same three fields as equals, in the same order, so equal names always produce
		// equal hashes.
		int result = this.key.hashCode();
		result = 31 * result + this.firstName.hashCode();
		result = 31 * result + this.lastName.hashCode();
		return result;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.key);
		parcel.writeString(this.firstName);
		parcel.writeString(this.lastName);
	}

	public static final Parcelable.Creator<PersonName> CREATOR = new Parcelable.Creator<PersonName>() {
		@Override
		public final PersonName createFromParcel(Parcel parcel) {
			return new PersonName(parcel);
		}

		@Override
		public final PersonName[] newArray(int i) {
			return new PersonName[i];
		}
	};
}
