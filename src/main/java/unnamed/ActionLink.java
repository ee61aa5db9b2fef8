package unnamed;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * A labelled link of a section or item ("view all", related page): the text shown and the
 * target path it opens. Jackson reads it through RelatedDeserializer ("label" and "target").
 */
@JsonDeserialize(using = RelatedDeserializer.class)
public class ActionLink {
    public String label;
    public String target;
}
