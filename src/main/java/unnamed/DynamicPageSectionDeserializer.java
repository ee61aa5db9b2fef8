/*
 * Builds a HomeSection from a dynamic page section object. The inherited deserialize creates the
 * section through createValue and feeds each field to readField, which delegates to
 * readSectionField. The overridden deserialize then rejects a section without a layout and points
 * every parsed item back at its section. Nested values such as items, providers, advertising data
 * and the related link are read through the parser's codec.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.exc.InvalidFormatException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DynamicPageSectionDeserializer extends AbstractObjectDeserializer {

    @Override
    protected final Object createValue() {
        return new HomeSection();
    }

    @Override
    protected final boolean readField(Object value, JsonParser jp, DeserializationContext ctxt) throws IOException {
        return readSectionField((HomeSection) value, jp);
    }

    /**
     * Returns true once the current field's value has been read into the section, and false for a
     * name it does not know.
     */
    private boolean readSectionField(HomeSection section, JsonParser jp) throws IOException {
        String currentName = jp.getCurrentName();
        switch (currentName) {
            case "layout":
                try {
                    section.layout = jp.readValueAs(HomeSectionLayout.class);
                    return true;
                } catch (InvalidFormatException e) {
                    throw new JsonParseException(jp, "Unknown dynamic page layout.");
                }
            case "title":
                section.title = jp.getText();
                return true;
            case "subtitle":
                section.subtitle = jp.getText();
                return true;
            case "items": {
                final List<DynamicPageItem> sectionItems = new ArrayList<>();
                // Each element of the items array is read as a DynamicPageItem. An element whose
                // read throws is not added, and the reader returns false for it.
                JsonParsers.parseArray(jp, new JsonParsers.ArrayItemReader() {

                    @Override
                    public final boolean readItem(@NonNull JsonParser parser) {
                        try {
                            DynamicPageItem parsed = parser.readValueAs(DynamicPageItem.class);
                            sectionItems.add(parsed);
                            return true;
                        } catch (IOException e) {
                            return false;
                        }
                    }
                });
                section.items = sectionItems;
                return true;
            }
            case "providers":
                // The providers array is read whole into SectionEntry objects and wrapped in a
                // fixed-size list.
                section.sectionLinks = Arrays.asList(jp.readValueAs(SectionEntry[].class));
                return true;
            case "advertising_data":
                section.source = jp.readValueAs(KeyValuePair.class);
                return true;
            case "alignment":
                section.alignment = jp.getText();
                return true;
            case "target":
                section.link = jp.getText();
                return true;
            case "section_id":
                section.linkTitle = jp.getText();
                return true;
            case "group_id":
                section.trackingId = jp.getText();
                return true;
            case "related":
                section.header = jp.readValueAs(ActionLink.class);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final Object deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        HomeSection value = (HomeSection) super.deserialize(jp, ctxt);
        // Checked after all fields are read, because layout may appear anywhere in the object or
        // not at all.
        if (value.layout == null) {
            throw new JsonParseException(jp, "Missing layout in dynamic page section.");
        }
        if (value.items != null) {
            // Items are parsed before their section is complete, so the back-reference is set only
            // here, once the section exists.
            for (DynamicPageItem item : value.items) {
                item.section = value;
            }
        }
        return value;
    }
}
