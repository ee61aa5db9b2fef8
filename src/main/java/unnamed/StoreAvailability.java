/*
 * Two Jackson-mapped flags, "apps" and "store", which setAvailability sets together in one call.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StoreAvailability {

    @JsonProperty("apps")
    public boolean mAreAppsAvailable;

    @JsonProperty("store")
    public boolean mIsStoreAvailable;

    /** Set from the login answer's "APPSTUDIO" {apps, store}. */
    public final void setAvailability(boolean apps, boolean store) {
        mAreAppsAvailable = apps;
        mIsStoreAvailable = store;
    }
}
