/*
 * Base for event logs serialized as JSON; toJson picks the timed form when asProvider is true and
 * the plain form otherwise, and either may be null.
 */
package unnamed;

import android.support.annotation.Nullable;

public abstract class JsonEventLog implements JsonProvider {
    public abstract @Nullable String toJsonPlain(long timestamp);
    public abstract @Nullable String toJsonTimed(long timestamp);

    public final @Nullable String toJson(long timestamp, boolean asProvider) {
        if (asProvider == true) { return this.toJsonTimed(timestamp); }
        return this.toJsonPlain(timestamp);
    }
}
