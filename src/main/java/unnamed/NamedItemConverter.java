/*
 * Parses one playlist into an ItemDbStore and, when the JSON carried no id, uses the name given at
 * construction as its id.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;

/**
 * A converter that fills in the given id on parsed playlists lacking one.
 */
public final class NamedItemConverter extends AbstractDaoConverter {

    @NonNull
    private String name;

    public NamedItemConverter(@NonNull final ItemDbStore db, @NonNull final String name) {
        super(Playlist.class, db);
        this.name = name;
    }

    @Override
    protected final Object parse(final JsonParser parser, final ParseContext dstname) {
        final Playlist item = (Playlist) super.parse(parser, dstname);

        // Only a null id is replaced: a parsed id "p1" stays "p1", while a missing one becomes the
        // given name.
        if (item.id == null) {
            item.id = this.name;
        }
        return item;
    }

}
