package unnamed;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Both flags come from the JSON booleans "apps" and "store" and default to false.
 */
public class StoreAvailability {

    @JsonProperty("apps")
    public boolean mAreAppsAvailable;

    @JsonProperty("store")
    public boolean mIsStoreAvailable;

}
