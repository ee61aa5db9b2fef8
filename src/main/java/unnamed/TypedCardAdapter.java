/*
 * Feed card adapter that picks the row layout from the card type, a media layout for SNS cards and
 * a default layout for the rest. It marks each item at the HIGH level before the base adapter
 * builds its child view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Adapter for feed lists with a different rendering based on the card type.
 *
 * @deprecated
 **/
@Deprecated
public final class TypedCardAdapter extends FeedCardAdapter {

    /**
     * constructor
     */
    public TypedCardAdapter(Context context, ArrayList<RelativeTimeItem> items) {
        super(context, items);
    }

    /**
     * @see unnamed.FeedCardAdapter#getItemLayoutId
     */
    @Override
    protected final int getItemLayoutId(BaseCard card) {
        // Only SNS gets its own layout; every other card type falls to the default one.
        switch (card.getCardType()) {
            case SNS:
                return R.layout.view_feed_card_media;
            default:
                return R.layout.view_feed_card_default;
        }
    }

    /**
     * @see unnamed.FeedCardAdapter#getChildView
     */
    @Override
    public final View getChildView(RelativeTimeItem item, int position, int childPosition, View convertView, ViewGroup parent) {
        // Set on every call before delegating, so recycled rows also carry HIGH.
        item.position = RelativeTimeItem.LevelConstants.HIGH;
        return super.getChildView(item, position, childPosition, convertView, parent);
    }
}
