/*
 * Maps a user profile model to a flow item. It uses getTitle as the id, adds the base mapping, and
 * sets cover title, background color and a localized "flow" subtitle. The cover title and color
 * depend on whether the id equals the session token.
 */
package unnamed;

import android.text.TextUtils;

final public class UserFlowItemConverter extends ItemMapper {

    @Override protected ItemType itemType() { return ItemType.USER_FLOW; }

    public DynamicPageItem toUserFlowItem(final UserProfileModel albumModel) {
        // The id comes from getTitle; null gives null.
        final String userId = albumModel.getTitle();
        if (userId == null) { return null; }
        final DynamicPageItem item = super.mapItem(albumModel);
        item.header = userId;
        final String coverTitle;
        final String bgColor;

        // A match gives an empty cover title on "#2692B7"; otherwise the artist identifier on
        // "#fe447d".
        if (TextUtils.equals(SessionManager2.getSessionToken(), userId) == true) {
            coverTitle = "";
            bgColor = "#2692B7";
        } else {
            coverTitle = albumModel.getArtistIdentifier();
            bgColor = "#fe447d";
        }
        item.coverTitle = coverTitle;
        item.backgroundColor = bgColor;
        item.coverSubtitle = FormattedText.of("title.flow.uppercase").toString();
        return item;
    }

    /**
     * Both entry points cast to UserProfileModel, so other objects throw ClassCastException.
     */
    @Override public DynamicPageItem convert(Object o) { return toUserFlowItem((UserProfileModel)o); }
    @Override public DynamicPageItem mapItem(Object o) { return toUserFlowItem((UserProfileModel)o); }
}
