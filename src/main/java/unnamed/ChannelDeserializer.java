/*
 * Reads an object with lower-case md5 and type keys into a Picture. The type name is translated to
 * an int code, and every other key is skipped by AbstractObjectDeserializer.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public final class ChannelDeserializer extends AbstractObjectDeserializer {

    @Override
    protected final Object createValue() {
        return new Picture();
    }

    @Override
    protected final boolean readField(final Object result, final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final Picture pic = (Picture) result;
        final String fieldName = jp.getCurrentName();

        switch (fieldName) {
            case "md5":
                pic.md5 = jp.getText();
                return true;
            case "type":
                final String typeName = jp.getText();
                int type;
                // Name to code: cover 0, artist 1, user 2, talk 3, playlist 4, misc 5. Any other
                // name, such as "video", also gives 0.
                switch (typeName) {
                    case "playlist":
                        type = 4;
                        break;
                    case "artist":
                        type = 1;
                        break;
                    case "misc":
                        type = 5;
                        break;
                    case "user":
                        type = 2;
                        break;
                    case "talk":
                        type = 3;
                        break;
                    case "cover":
                        type = 0;
                        break;
                    default:
                        type = 0;
                        break;
                }
                pic.type = type;
                // True even for unknown names, because the string has already been read.
                return true;
        }
        return false;
    }
}
