/*
 * An icon-and-subtitle row of view type 11 that always uses one fixed drawable and lets the caller
 * choose iconEnabled.
 */
package unnamed;

public final class IconBottomItem extends IconSubtitleBase {
    public IconBottomItem(final CharSequence subtitle, final CharSequence title, final ClickListener listener, final boolean iconEnabled) {
        super(subtitle, title, 2130837928, listener, iconEnabled);
    }

    @Override
    public final int getViewType() {
        return 11;
    }
}
