/*
 * Holds up to three optional messages and picks one for a validation status. CREATOR and
 * writeToParcel carry the three strings through a Parcel, and Builder gathers them before build.
 */
package unnamed;

import android.os.Parcel;
import android.support.annotation.Nullable;

import unnamed.ValidationResult.Status;

/**
 * The messages a field shows when it is empty, too short or too long; other statuses have none.
 * Parcelable, so a restored form keeps them.
 */
public final class ValidationMessages implements ErrorMessageProvider {

    public static final Creator<ValidationMessages> CREATOR = new Creator<ValidationMessages>() {
        public final ValidationMessages createFromParcel(Parcel parcel) {
            // Reads the strings in the order writeToParcel writes them (empty, incomplete, too
            // long); changing one order without the other swaps the messages.
            return new ValidationMessages(parcel.readString(), parcel.readString(), parcel.readString());
        }

        public final ValidationMessages[] newArray(int size) {
            return new ValidationMessages[size];
        }
    };

    @Nullable
    private final String emptyMessage;
    @Nullable
    private final String incompleteMessage;
    @Nullable
    private final String tooLongMessage;

    /**
     * Any message may be null, and its status then shows no message.
     */
    ValidationMessages(@Nullable String emptyMessage, @Nullable String incompleteMessage, @Nullable String tooLongMessage) {
        this.emptyMessage = emptyMessage;
        this.incompleteMessage = incompleteMessage;
        this.tooLongMessage = tooLongMessage;
    }

    @Nullable
    @Override
    public final CharSequence getErrorMessage(Status status) {
        // status must not be null: a switch on a null enum throws NullPointerException.
        switch (status) {
            case EMPTY:
                return emptyMessage;
            case TOO_SHORT:
                return incompleteMessage;
            case TOO_LONG:
                return tooLongMessage;
            default:
                return null;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(emptyMessage);
        parcel.writeString(incompleteMessage);
        parcel.writeString(tooLongMessage);
    }

    public static final class Builder {
        public String emptyMessage;
        public String incompleteMessage;
        public String tooLongMessage;

        /**
         * Builder fields left unset pass through as null, so a builder with nothing set gives no
         * message for any status.
         */
        public final ValidationMessages build() {
            return new ValidationMessages(emptyMessage, incompleteMessage, tooLongMessage);
        }
    }
}
