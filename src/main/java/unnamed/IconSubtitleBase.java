package unnamed;

import android.support.annotation.DrawableRes;

public abstract class IconSubtitleBase extends TwoLineItem {
    public boolean        iconEnabled;
    public boolean        highlighted2;

    /**
     * iconEnabled defaults to true.
     */
    public IconSubtitleBase(final CharSequence subtitle, final CharSequence title, final int iconRes, final ClickListener listener) {
        this(subtitle, title, iconRes, listener, true);
    }

    public IconSubtitleBase(final CharSequence subtitle, final CharSequence title, final @DrawableRes int iconRes, final ClickListener listener, final boolean iconEnabled) {
        super(subtitle, title, listener);

        // Set after super, so the chevron choice in TwoLineItem still depends only on the
        // listener.
        this.iconRes = iconRes;
        this.iconEnabled = iconEnabled;
    }
}
