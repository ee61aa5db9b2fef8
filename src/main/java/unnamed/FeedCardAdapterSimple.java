/*
 * Feed card adapter that renders every card with one simple layout, whatever its type, and marks
 * each item at the LOW level before the base adapter builds its child view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Adapter for feed lists with a simpler rendering.
 *
 * @deprecated
 **/
@Deprecated
public final class FeedCardAdapterSimple extends FeedCardAdapter {

    /**
     * constructor
     */
    public FeedCardAdapterSimple(Context context, ArrayList<RelativeTimeItem> items) {
        super(context, items);
    }

    /**
     * @see FeedCardAdapter#getItemLayoutId
     */
    @Override
    protected final int getItemLayoutId(BaseCard card) {
        return R.layout.view_feed_card_simple;
    }

    /**
     * @see unnamed.FeedCardAdapter#getChildView
     */
    @Override
    public final View getChildView(RelativeTimeItem item, int position, int childPosition, View convertView, ViewGroup parent) {
        // Set on every call before delegating, so the base class sees LOW for every row, recycled
        // ones included.
        item.position = RelativeTimeItem.LevelConstants.LOW;
        return super.getChildView(item, position, childPosition, convertView, parent);
    }
}
