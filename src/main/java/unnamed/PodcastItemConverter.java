/*
 * Maps a Show to a podcast item. It starts from the base mapping, sets header to the show key and
 * title, and adds a single type-3 picture when a cover URL exists.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;

final public class PodcastItemConverter extends ItemMapper {
    @Override protected ItemType itemType() { return ItemType.PODCAST; }

    public DynamicPageItem toPodcastItem(final Show playlist) {
        final String playlistId = playlist.key;
        // A null or empty key gives null, so callers must handle a missing item.
        if (TextUtils.isEmpty(playlistId) == true) { return null; }
        // super.mapItem calls the base mapping directly; calling the overridden mapItem would loop
        // back into this method.
        final DynamicPageItem item = super.mapItem(playlist);
        item.header = playlistId;
        item.title = playlist.title;
        final String cover = playlist.coverUrl;
        if (TextUtils.isEmpty(cover) == true) { return item; }

        final Picture picture = new Picture();
        picture.url = cover;
        picture.type = 3;
        item.pictures = Collections.singletonList(picture);
        return item;
    }

    /**
     * Both entry points cast to Show, so any other object throws ClassCastException.
     */
    @Override public DynamicPageItem convert(Object o) { return toPodcastItem((Show)o); }
    @Override public DynamicPageItem mapItem(Object o) { return toPodcastItem((Show)o); }
}
