package core.auth.module.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Google token of the login answer ("GG_TOKEN"): only its "access_token" is read. An empty or
 * missing token means no Google account is linked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoogleAccessToken {

    @JsonProperty("access_token")
    public String mGoogleAccessToken;

}
