/*
 * Holds a field's two optional regex patterns, its message providers and the latest local
 * ValidationResult. updateResult builds a new result for a status and asks the providers for text
 * only when the status is not OK. ValidatedField.validate drives it, and setText resets it to
 * UNKNOWN.
 */
package unnamed;

import static unnamed.ValidationResult.Status.OK;
import static unnamed.ValidationResult.Status.UNKNOWN;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.regex.Pattern;

import unnamed.ValidationResult.Status;

public final class ValidationRule implements Validatable {

    public static final Creator<ValidationRule> CREATOR = new Creator<ValidationRule>() {
        public final ValidationRule createFromParcel(Parcel parcel) {
            return new ValidationRule(parcel);
        }

        public final ValidationRule[] newArray(int size) {
            return new ValidationRule[size];
        }
    };
    /**
     * When a pattern is null, the matching check in ValidatedField.validate is skipped; the public
     * constructor leaves both null.
     */
    @Nullable
    final Pattern pattern;
    @Nullable
    final Pattern secondaryPattern;
    @Nullable
    private ErrorMessageProvider messageProvider;
    @Nullable
    private SecondaryMessageProvider secondaryProvider;
    @NonNull
    public ValidationResult result;

    /**
     * Reads in writeToParcel's order and starts with an UNKNOWN result, because the result itself
     * is not parcelled.
     */
    protected ValidationRule(Parcel parcel) {
        this.result = new ValidationResult(UNKNOWN, null);
        this.pattern = (Pattern) parcel.readSerializable();
        this.secondaryPattern = (Pattern) parcel.readSerializable();
        Class providerClass = (Class) parcel.readSerializable();
        if (providerClass != null) {
            this.messageProvider = parcel.readParcelable(providerClass.getClassLoader());
        } else {
            this.messageProvider = null;
        }
    }

    public ValidationRule(@Nullable ErrorMessageProvider messageProvider, @Nullable SecondaryMessageProvider secondaryProvider) {
        this.pattern = null;
        this.secondaryPattern = null;
        this.result = new ValidationResult(UNKNOWN, null);
        this.messageProvider = messageProvider;
        this.secondaryProvider = secondaryProvider;
    }

    final void updateResult(Status status) {
        CharSequence message = null;
        String extra = null;
        // An OK result carries neither message nor extra, whatever the providers would return.
        if (status != OK) {
            if (this.messageProvider != null) {
                // The status is passed to the provider so that each failure kind can map to its
                // own message.
                message = this.messageProvider.getErrorMessage(status);
            }

            extra = null;
            if (this.secondaryProvider != null) {
                extra = this.secondaryProvider.getSecondaryMessage();
            }
        }

        // A new object is made each time, so a result already handed out never changes under its
        // holder.
        this.result = new ValidationResult(status, message, extra);
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // Pattern is Serializable, so both patterns are written directly, whether null or not.
        parcel.writeSerializable(this.pattern);
        parcel.writeSerializable(this.secondaryPattern);
        Class providerClass = null;
        if (this.messageProvider != null) {
            providerClass = this.messageProvider.getClass();
        }

        // Always written so the reader stays aligned when there is no provider
        parcel.writeSerializable(providerClass);
        if (providerClass != null) {
            parcel.writeParcelable(this.messageProvider, flags);
        }
    }
}
