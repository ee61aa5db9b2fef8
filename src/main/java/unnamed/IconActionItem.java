/*
 * ActionItem with a drawable. selected is forced true after super, so the chevron shows even when
 * there is no listener.
 */
package unnamed;

import android.support.annotation.DrawableRes;

public class IconActionItem extends ActionItem {
    public IconActionItem(final CharSequence subtitle, final @DrawableRes int iconRes, final ClickListener listener) {
        super(subtitle, listener);

        this.iconRes = iconRes;
        this.selected = true;
    }
}
