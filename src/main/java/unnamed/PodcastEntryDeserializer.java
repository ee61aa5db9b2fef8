/*
 * Reads a user's podcast entry into a PodcastForUser, a Podcast subtype. The two date keys are
 * parsed here through the long deserializer, and every other key goes to PodcastDeserializer's
 * static field reader.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class PodcastEntryDeserializer extends AbstractObjectDeserializer {
    private PodcastDeserializer podcastDeserializer;
    private JsonDeserializer<Long> longDeserializer;

    public PodcastEntryDeserializer(PodcastDeserializer podcastDeserializer, JsonDeserializer<Long> longDeserializer) {
        this.podcastDeserializer = podcastDeserializer;
        this.longDeserializer = longDeserializer;
    }

    @Override
    protected final Object createValue() {
        return new PodcastForUser();
    }

    @Override
    protected final boolean readField(Object value, JsonParser parser, DeserializationContext context) throws IOException {
        final PodcastForUser podcastForUser = (PodcastForUser) value;
        switch (parser.getCurrentName()) {
            case "DATE_ADD":
            case "DATE_FAVORITE":
                // DATE_ADD and DATE_FAVORITE share one field, so if both are present the later one
                // in the object wins.
                podcastForUser.addedTime = longDeserializer.deserialize(parser, context);
                break;
            default:
                // The static reader is called directly, and its false result for unknown keys is
                // passed straight back.
                return PodcastDeserializer.readPodcastField(podcastForUser, parser);
        }
        return true;
    }
}
