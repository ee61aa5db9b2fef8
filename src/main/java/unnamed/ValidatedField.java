/*
 * One validatable text input with two separate verdicts. validate runs local checks (emptiness,
 * length limits, then two optional patterns) and caches the status in the ValidationRule until
 * setText changes the text. setResult records an outside verdict, kept in the ResultHolder when
 * one exists, and can notify observers such as ValidationGroup. isFullyValid needs both a local OK
 * and an acceptable stored result.
 */
package unnamed;

import static unnamed.ValidationResult.Status.EMPTY;
import static unnamed.ValidationResult.Status.MALFORMED;
import static unnamed.ValidationResult.Status.MALFORMED_SECONDARY;
import static unnamed.ValidationResult.Status.OK;
import static unnamed.ValidationResult.Status.TOO_LONG;
import static unnamed.ValidationResult.Status.TOO_SHORT;
import static unnamed.ValidationResult.Status.UNKNOWN;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Observable;

import unnamed.ValidationResult.Status;

public final class ValidatedField extends Observable implements Parcelable {

    public static final Creator<ValidatedField> CREATOR = new Creator<ValidatedField>() {
        public final ValidatedField createFromParcel(Parcel parcel) {
            return new ValidatedField(parcel);
        }

        public final ValidatedField[] newArray(int size) {
            return new ValidatedField[size];
        }
    };
    /**
     * When non-null, results set through setResult live here and the field's own result stays
     * unused.
     */
    @Nullable
    final ResultHolder validator;
    @NonNull
    public final ValidationRule rule;
    @Nullable
    private ValidationResult result;
    /**
     * The Builder default is 1; ValidationGroup.findFirstPending picks the first field holding 1.
     */
    int priority;
    @NonNull
    public String text;
    boolean optional;
    /**
     * A value of zero or below disables the matching length check; both limits default to -1.
     */
    int minLength;
    int maxLength;

    /**
     * Reads in exactly writeToParcel's order; the validator is read only when a non-null class
     * comes before it.
     */
    protected ValidatedField(Parcel in) {
        text = "";
        minLength = -1;
        maxLength = -1;

        text = in.readString();
        this.rule = in.readParcelable(ValidationRule.class.getClassLoader());
        Class validatorClass = (Class) in.readSerializable();
        if (validatorClass != null) {
            this.validator = in.readParcelable(validatorClass.getClassLoader());
        } else {
            this.validator = null;
        }

        this.optional = in.readInt() == 1;
        this.minLength = in.readInt();
        this.maxLength = in.readInt();
    }

    private ValidatedField(@NonNull Builder builder) {
        this.text = "";
        this.minLength = -1;
        this.maxLength = -1;
        this.priority = builder.priority;
        ValidationRule fieldRule;
        if (builder.rule != null) {
            fieldRule = builder.rule;
        } else {
            fieldRule = new ValidationRule(builder.messageProvider, builder.secondaryProvider);
        }

        this.rule = fieldRule;
        this.validator = builder.validator;
        this.optional = builder.optional;
        this.minLength = builder.minLength;
        this.maxLength = builder.maxLength;
    }

    ValidatedField(Builder builder, byte marker) {
        this(builder);
    }

    public final void setResult(@Nullable ValidationResult result, boolean notify) {
        if (this.validator != null) {
            (this.validator).setResult(result);
        } else {
            this.result = result;
        }

        // Observers are removed right after being told, so each registration hears one change
        // only; ValidationGroup registers again on the next field.
        if (notify) {
            this.setChanged();
            this.notifyObservers(this);
            this.deleteObservers();
        }
    }

    public final void setText(@NonNull String newText) {
        // Only a real change resets the rule to UNKNOWN, which forces validate to recheck, and
        // clears the stored result without notifying anyone.
        if (!newText.equals(this.text)) {
            this.text = newText;
            this.rule.updateResult(Status.UNKNOWN);
            this.setResult(null, false);
        }

    }

    public final boolean validate() {
        // A status other than UNKNOWN is reused, so repeated calls do no work until setText resets
        // it.
        boolean changingResult = this.rule.result.status == UNKNOWN;
        if (changingResult) {
            ValidationRule rule = this.rule;
            String value = this.text;
            // Checks run in order and the first failure wins: with minLength 3 and text "ab" the
            // status is TOO_SHORT even if the pattern would also fail.
            if (TextUtils.isEmpty(value) && !this.optional) {
                rule.updateResult(EMPTY);
            } else if (!TextUtils.isEmpty(value)) {
                if (this.minLength > 0 && value.length() < this.minLength) {
                    rule.updateResult(TOO_SHORT);
                } else if (this.maxLength > 0 && value.length() > this.maxLength) {
                    rule.updateResult(TOO_LONG);
                } else if (rule.pattern != null && !rule.pattern.matcher(value).matches()) {
                    rule.updateResult(MALFORMED);
                } else if (rule.secondaryPattern != null && !rule.secondaryPattern.matcher(value).matches()) {
                    rule.updateResult(MALFORMED_SECONDARY);
                } else {
                    rule.updateResult(OK);
                }
            } else {
                // Empty text on an optional field counts as OK without running any other check.
                rule.updateResult(OK);
            }
        }

        return this.rule.result.status == OK;
    }

    public final boolean isResultAcceptable() {
        Status status = this.getStatus();
        // With a ResultHolder the stored status must be OK; without one, a missing or UNKNOWN
        // result is also accepted.
        boolean isValid = this.validator != null;
        if (isValid) {
            if (status != OK) {
                return false;
            }
        } else if (status != UNKNOWN && status != OK) {
            return false;
        }

        return true;
    }

    public final Status getStatus() {
        ValidationResult result = this.getResult();
        return result != null ? result.status : UNKNOWN;
    }

    @Nullable
    public final ValidationResult getResult() {
        return this.validator != null ? this.validator.getResult() : this.result;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean isFullyValid() {
        // validate runs first and short-circuits, so the stored result is read only when the local
        // checks pass.
        return this.validate() && this.isResultAcceptable();
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValidatedField)) {
            return false;
        }

        ValidatedField that = (ValidatedField) o;
        // Compares priority, text, optional and the length limits only; rule, validator and
        // results take no part.
        if (this.priority != that.priority) {
            return false;
        }
        if (!this.text.equals(that.text)) {
            return false;
        }
        if (this.optional != that.optional) {
            return false;
        }
        if (this.minLength != that.minLength) {
            return false;
        }
        return this.maxLength == that.maxLength;
    }

    public final int hashCode() {
        // Hashes the same five fields that equals compares, which keeps the two consistent.
        int result = this.priority;
        result = 31 * result + this.text.hashCode();
        result = 31 * result + (this.optional ? 1 : 0);
        result = 31 * result + this.minLength;
        result = 31 * result + this.maxLength;
        return result;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.text);
        parcel.writeParcelable(this.rule, flags);
        // The validator's class goes first, or null when there is none, so the reader knows
        // whether a validator follows and which class loader to use.
        Class validatorClass = null;
        if (this.validator != null) {
            validatorClass = this.validator.getClass();
        }

        parcel.writeSerializable(validatorClass);
        if (validatorClass != null) {
            parcel.writeParcelable(this.validator, flags);
        }

        parcel.writeInt(this.optional ? 1 : 0);
        parcel.writeInt(this.minLength);
        parcel.writeInt(this.maxLength);
    }

    public static final class Builder {
        int priority;
        @Nullable
        public ErrorMessageProvider messageProvider;
        @Nullable
        SecondaryMessageProvider secondaryProvider;
        @Nullable
        ValidationRule rule;
        @Nullable
        ResultHolder validator;
        boolean optional;
        public int minLength;
        public int maxLength;

        /**
         * Defaults are priority 1 and no length limits; optional is false, and with rule left null
         * the field builds a rule from the two message providers.
         */
        public Builder() {
            this.priority = 1;
            this.minLength = -1;
            this.maxLength = -1;
        }

        @NonNull
        public final ValidatedField build() {
            // Goes through the package-private constructor that takes a marker byte, which only
            // delegates to the private one.
            return new ValidatedField(this, (byte) 0);
        }
    }
}
