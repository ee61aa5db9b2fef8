package unnamed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A channel (a kind of music) of the list step of the new onboarding, read from the JSON of
 * onboarding_getChannels, or an artist card of its stack step, read from the JSON of
 * onboarding_getArtistsFromChannels. Unknown properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class OnboardingItem implements OnboardingListItem, OnboardingStackItem {

    @JsonProperty("id")
    String id;

    @JsonProperty("name")
    String name;

    @JsonProperty("picture")
    String pictureUrl;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPictureUrl() {
        return pictureUrl;
    }
}
