/*
 * Maps a RadioMix to a radio item. It starts from the base mapping and sets header to the
 * identifier. A non-empty title fills the title, cover title and cover subtitle. The subtitle
 * field, when non-empty, becomes a single type-5 picture.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;

final public class RadioItemConverter extends ItemMapper {

    @Override protected ItemType itemType() { return ItemType.RADIO; }

    public DynamicPageItem toRadioItem(final RadioMix playlistData) {
        final String radioId = playlistData.identifier;
        // Only null is rejected; an empty identifier is still mapped.
        if (radioId == null) { return null; }
        final DynamicPageItem item = super.mapItem(playlistData);
        item.header = radioId;
        final CharSequence title = playlistData.title;

        // With an empty title, the title and cover texts keep whatever the base mapping set.
        if (TextUtils.isEmpty(title) == false) {
            item.title = title.toString();
            item.coverTitle = FormattedText.of("title.radio").toString();
            item.coverSubtitle = title.toString();
        }

        // The picture URL is read from the subtitle field.
        final String cover = playlistData.subtitle;
        if (TextUtils.isEmpty(cover) == true) { return item; }

        final Picture picture = new Picture();
        picture.url = cover;
        picture.type = 5;
        item.pictures = Collections.singletonList(picture);
        return item;
    }

    /**
     * Both entry points cast to RadioMix, so other objects throw ClassCastException.
     */
    @Override public DynamicPageItem convert(Object o) { return toRadioItem((RadioMix)o); }
    @Override public DynamicPageItem mapItem(Object o) { return toRadioItem((RadioMix)o); }
}
