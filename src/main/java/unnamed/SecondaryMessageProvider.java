package unnamed;

import android.os.Parcelable;
import android.support.annotation.Nullable;

/**
 * Supplies the extra string attached to each non-OK result.
 */
public interface SecondaryMessageProvider extends Parcelable {

    /**
     * Returns the extra string stored with a non-OK validation result.
     *
     * @return Message in String format.
     */
    @Nullable
    String getSecondaryMessage();
}
