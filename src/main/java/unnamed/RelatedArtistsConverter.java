/*
 * Parses a response object by finding its RELATED_ARTISTS field and handing that field to the
 * inherited artist cursor parsing. It returns the resulting artist cursor, or null if the field is
 * absent; parseBody and parseCursor both go through the same page parser.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * This converter adds no logic over {@link ArtistConverter.ArtistCursorAdapter}: it is just needed to handle related artist nodes.
 */
public final class RelatedArtistsConverter extends ArtistConverter.ArtistCursorAdapter {

    public RelatedArtistsConverter(ArtistConverter converter) {
        super(converter);
    }

    @Nullable
    private ArtistCursorWrapper<Artist, ArtistCursor<Artist>> parseRelatedArtistsPage(JsonParser jp, ParseContext ctxt) {
        try {
            JsonToken token = jp.getCurrentToken();

            if (token == JsonToken.START_OBJECT) {
                token = jp.nextToken();
            }
            // After stepping past an opening brace, the parser must sit on a field name; any other
            // token, including the END_OBJECT of an empty object, fails the parse.
            if (token != JsonToken.FIELD_NAME) {
                throw new ParseException("Failed to parse playlists songs");
            }
            ArtistCursorWrapper<Artist, ArtistCursor<Artist>> artists = null;
            while (token != JsonToken.END_OBJECT) {
                switch (jp.getCurrentName()) {
                    case "RELATED_ARTISTS":
                        // super.parseCursor is called explicitly because this class overrides
                        // parseCursor to come back here, which would otherwise recurse.
                        artists = (ArtistCursorWrapper<Artist, ArtistCursor<Artist>>) super.parseCursor(jp, ctxt);
                        break;
                    default:
                        break;
                }
                // Every field's value is skipped before advancing to the next token, whatever its
                // name.
                jp.skipChildren();
                token = jp.nextToken();
            }
            return artists;
        } catch (IOException e) {
            throw new ParseException(e);
        }
    }


    @Nullable
    @Override
    protected final EntityCursor parseBody(JsonParser jp, ParseContext ctxt) {
        return parseRelatedArtistsPage(jp, ctxt);
    }

    @Nullable
    @Override
    protected final EntityCursor parseCursor(JsonParser jp, ParseContext cxt) {
        return parseRelatedArtistsPage(jp, cxt);
    }
}
