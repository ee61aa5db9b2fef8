/*
 * Serializable holder for one address, mapped to the JSON property "email".
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

public final class EmailHolder implements Serializable {

    @JsonProperty("email")
    public String email;
}
