/*
 * Jackson-bound session payload: unknown JSON keys are ignored, and the status and arl keys fill
 * the two fields.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSession {
    @JsonProperty("status")
    private int mStatus;

    @JsonProperty("arl")
    public String mArl;
}
