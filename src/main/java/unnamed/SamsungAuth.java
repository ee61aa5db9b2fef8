/*
 * Holds an access token read from the JSON property "access_token" into a private field.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SamsungAuth {

    @JsonProperty("access_token")
    private String mSamsungAccessToken;

}
