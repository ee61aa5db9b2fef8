package unnamed;

import java.io.Serializable;

/**
 * Serializable holder whose one field maps to the JSON key "email".
 */
public final class EmailHolder implements Serializable {

    @JsonField(name = "email")
    public String email;
}
