package unnamed;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * Jackson builds instances through CardDeserializer. value keeps the constructor argument
 * unchanged.
 */
@JsonDeserialize(using = CardDeserializer.class)
public abstract class IdentifiedItem2 {
    public String value;

    public IdentifiedItem2(String param) {
        this.value = param;
    }
}
