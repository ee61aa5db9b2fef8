/*
 * A home-page section that renders as a single grid column and picks each card's layout from the
 * item's type. computeColumns also records a per-card width for the current screen size.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public final class AlbumGridSection extends BaseSection {

    private int columnWidth;

    public AlbumGridSection(@NonNull SectionBindListener clickListener, HomeSection section, ContentItemMapper titleFormatter) {
        super(clickListener, section, titleFormatter);
    }

    @Override
    final int computeColumns(@NonNull Context context, int width, int height) {
        // The span passed to GridMath is one more than the number of card_item_span widths that
        // fit. For example, width 1080 with a 300 px span gives 1080/300 = 3, plus 1, so 4. The
        // method still reports one column to the adapter.
        columnWidth = GridMath.computeSpan(width, height, width / context.getResources().getDimensionPixelSize(R.dimen.card_item_span) + 1);
        return 1;
    }

    @Override
    final int getLayoutId(int position) {
        DynamicPageItem item = (getItem(position).getCurrent());
        // Each item type maps to its own card layout. Any type not listed falls to the default
        // layout id.
        switch (item.itemType) {
            case PODCAST:
                return R.layout.card_layout;
            case RADIO:
                return R.layout.card_radio;
            case VIDEO:
                return R.layout.card_video;
            case LIVESTREAMING:
                return R.layout.card_title_list;
            case CHANNEL:
                return R.layout.card_audio_item;
            case ARTIST:
                return R.layout.card_with_badge;
            case PLAYLIST:
                return R.layout.card_photo_item;
            case ALBUM:
                return R.layout.album_card_item;
            case USER:
                return R.layout.card_user;
            case EXTERNAL_LINK:
                return R.layout.card_simple_list;
            case APP:
                return R.layout.card_item;
            default:
                return 2131755023;
        }
    }
}
