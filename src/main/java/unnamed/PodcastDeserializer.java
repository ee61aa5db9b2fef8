/*
 * Reads a podcast or show object into a Podcast. The field mapping lives in the static
 * readPodcastField so PodcastEntryDeserializer can apply it to its own subtype. readField only
 * casts and delegates, and ignores the context.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class PodcastDeserializer extends AbstractObjectDeserializer {
    /**
     * Handles the key the parser is on and returns true, or false for unknown keys. Each PODCAST_
     * key and its SHOW_ twin write the same field, so when both appear the later one wins.
     */
    protected static boolean readPodcastField(Podcast podcast, JsonParser parser) throws IOException {
        switch (parser.getCurrentName()) {
            case "PODCAST_ID":
            case "SHOW_ID":
                podcast.id = parser.getValueAsString();
                break;
            case "PODCAST_NAME":
            case "SHOW_NAME":
                podcast.title = parser.getValueAsString();
                break;
            case "PODCAST_DESCRIPTION":
            case "SHOW_DESCRIPTION":
                podcast.description = parser.getValueAsString();
                break;
            case "NB_FAN":
                // A value that is not numeric gives 0 here.
                podcast.fans = parser.getValueAsLong();
                break;
            case "PODCAST_IS_ADVERTISING_ALLOWED":
            case "SHOW_IS_ADVERTISING_ALLOWED":
                // Reading through the Boolean class keeps a JSON null as null, whereas
                // getValueAsBoolean would turn it into false.
                podcast.adsAllowed = parser.readValueAs(Boolean.class);
                break;
            case "PODCAST_IMAGE_MD5":
            case "SHOW_ART_MD5":
                podcast.md5Image = parser.getValueAsString();
                break;
            case "PODCAST_IS_DIRECT_STREAM":
            case "SHOW_IS_DIRECT_STREAM":
                podcast.directStreaming = parser.readValueAs(Boolean.class);
                break;
            case "__TYPE__":
                podcast.type = parser.getText();
                break;
            default:
                return false;
        }
        return true;
    }

    private JsonDeserializer<Long> longDeserializer;

    public PodcastDeserializer(JsonDeserializer<Long> longDeserializer) {
        this.longDeserializer = longDeserializer;
    }

    @Override
    protected final Object createValue() {
        return new Podcast();
    }

    @Override
    protected final boolean readField(Object value, JsonParser parser, DeserializationContext context) throws IOException {
        return readPodcastField((Podcast) value, parser);
    }
}
