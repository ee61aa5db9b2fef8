/*
 * Requires a subclass to supply a name that is never null, plus a summary and an enabled flag that
 * may be null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class AbstractRecord {
    @NonNull
    public abstract String getName();

    @Nullable
    public abstract String getSummary();

    @Nullable
    public abstract Boolean getEnabled();
}
