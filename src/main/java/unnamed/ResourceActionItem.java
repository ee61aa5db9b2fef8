/*
 * IconActionItem of view type 3. It adds nothing else, so its subtitle, drawable, listener and
 * forced chevron all come from IconActionItem.
 */
package unnamed;

import android.support.annotation.DrawableRes;

public final class ResourceActionItem extends IconActionItem {
    public ResourceActionItem(final CharSequence subtitle, final @DrawableRes int iconRes, final ClickListener listener) {
        super(subtitle, iconRes, listener);
    }

    @Override
    public final int getViewType() {
        return 3;
    }
}
