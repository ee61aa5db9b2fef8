package unnamed;

import android.support.annotation.NonNull;

/**
 * Follows one network request through its steps.
 */
public interface DataCallback {

    /** Notes a step of the request. */
    void trace(@NonNull String step);
}
