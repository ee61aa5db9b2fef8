package unnamed;

import android.os.Parcelable;

/**
 * Parcelable marker shared by ResultHolder and ValidationRule; declares no members of its own.
 */
public interface Validatable extends Parcelable {
}
