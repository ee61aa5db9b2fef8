package unnamed;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import unnamed.ValidationResult.Status;

/**
 * Parcelable so a rule can carry its provider through a Parcel.
 */
public interface ErrorMessageProvider extends Parcelable {

    /**
     * Returns the message stored with a validation result of the given status.
     *
     * @param status Status to retrieve message for.
     * @return Message for the status, or null.
     */
    @Nullable
    CharSequence getErrorMessage(Status status);
}
