/*
 * A list row of view type 10 with a drawable in iconRes2 and a primary and a secondary color,
 * always marked selected and not visible. The public constructors lead to the private one, either
 * by repeating one color for both or by supplying a fixed drawable and color.
 */
package unnamed;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

public final class ThemedIconItem extends ListItem {
    public int    iconRes2;
    @ColorInt
    public int    primaryColor;
    @ColorInt
    public int    secondaryColor;

    private ThemedIconItem(final CharSequence subtitle,
                           final @DrawableRes int iconRes,
                           final @ColorInt int primaryColor,
                           final @ColorInt int secondaryColor,
                           final ClickListener listener) {
        this.subtitle = subtitle;
        this.selected = true;
        this.icon = listener;
        this.visible = false;
        this.iconRes2 = iconRes;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public ThemedIconItem(final CharSequence subtitle, final @DrawableRes int iconRes, final @ColorInt int color, final ClickListener listener) {
        this(subtitle, iconRes, color, color, listener);
    }

    public ThemedIconItem(final CharSequence subtitle, final ClickListener listener) {
        // Resolves a color resource through the application context, so that context must be
        // available before this constructor runs.
        this(subtitle, 2130838397, ContextCompat.getColor(AppStartup.getAppContext(), 2131558620), listener);
    }

    @Override
    public final int getViewType() {
        return 10;
    }
}
