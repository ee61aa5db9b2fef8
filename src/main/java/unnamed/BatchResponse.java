/*
 * Jackson reads "data" through setBatch, which wraps the builder in a SectionedList, and maps
 * "clearRemainingTracks" to a Boolean left null when absent.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BatchResponse {

    public SectionedList<GroupBase> data;
    @JsonProperty("clearRemainingTracks")
    public Boolean mShouldClearTracks;

    public BatchResponse() {
    }

    @JsonProperty("data")
    public void setBatch(SectionedListBuilder<GroupBase> batch) {
        this.data = new SectionedList<>(batch);
    }
}
