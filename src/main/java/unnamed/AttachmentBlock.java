/*
 * Abstract base holding one string; Jackson builds instances of this type through
 * CardDeserializer.
 */
package unnamed;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = CardDeserializer.class)
public abstract class AttachmentBlock {
    /**
     * Public and mutable; the constructor stores its argument here as given.
     */
    public String value;

    public AttachmentBlock(String param) {
        this.value = param;
    }
}
