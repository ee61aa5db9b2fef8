/*
 * Fills an Episode from an object with upper-case field names, one field at a time through the
 * base deserializer's createValue and readField. The timestamp goes through the deserializer
 * passed to the constructor, and booleans go through the parser's codec. Other values are read as
 * text or numbers directly from the current token.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class EpisodeDeserializer extends AbstractObjectDeserializer {
    /**
     * Shared by every episode this instance reads, and used only for the published timestamp.
     */
    private JsonDeserializer<Long> timestampDeserializer;

    public EpisodeDeserializer(JsonDeserializer<Long> timestampDeserializerArg) {
        this.timestampDeserializer = timestampDeserializerArg;
    }

    @Override
    protected final Object createValue() {
        return new Episode();
    }

    @Override
    protected final boolean readField(Object value, JsonParser jp, DeserializationContext ctxt) throws IOException {
        Episode episode = (Episode) value;
        String currentName = jp.getCurrentName();
        switch (currentName) {
            case "EPISODE_ID":
                // getValueAsString turns a numeric id into its text, so ids arrive as strings
                // either way.
                episode.mId = jp.getValueAsString();
                return true;
            case "EPISODE_TITLE":
                episode.mTitle = jp.getText();
                return true;
            case "EPISODE_DESCRIPTION":
                episode.mDescription = jp.getText();
                return true;
            case "AVAILABLE":
                // readValueAs(Boolean.class) yields null for a JSON null, so availability can stay
                // unset.
                episode.mAvailable = jp.readValueAs(Boolean.class);
                return true;
            case "EPISODE_PUBLISHED_TIMESTAMP":
                episode.mReleaseDate = this.timestampDeserializer.deserialize(jp, ctxt);
                return true;
            case "DURATION":
            // Both names fill the same duration, and if both appear the later one wins.
            case "EPISODE_DURATION":
                episode.mDuration = jp.getValueAsLong();
                return true;
            case "MD5_ORIGIN":
                episode.mMd5Origin = jp.getText();
                return true;
            case "MD5_32":
                episode.mMd532 = jp.getText();
                return true;
            case "MD5_64":
                episode.mMd564 = jp.getText();
                return true;
            case "FILESIZE_MP3_32":
                // A value that cannot be read as a number gives 0 rather than an error.
                episode.mFileSize32 = jp.getValueAsLong(0);
                return true;
            case "FILESIZE_MP3_64":
                episode.mFileSize64 = jp.getValueAsLong(0);
                return true;
            case "EPISODE_DIRECT_STREAM_URL":
                episode.mExternalUrl = jp.getValueAsString();
                return true;
            case "SHOW_ID":
                episode.mPodcastId = jp.getValueAsString();
                return true;
            case "SHOW_NAME":
                episode.mPodcastTitle = jp.getValueAsString();
                return true;
            case "SHOW_IS_DIRECT_STREAM":
                episode.mDirectStreaming = jp.readValueAs(Boolean.class);
                return true;
            case "__TYPE__":
                episode.mType = jp.getText();
                return true;
            default:
                return false;
        }
    }
}
