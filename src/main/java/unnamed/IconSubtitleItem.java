/*
 * An icon-and-subtitle row of view type 12 with a drawable the caller chooses. The base
 * constructor it calls sets iconEnabled to true.
 */
package unnamed;

public final class IconSubtitleItem extends IconSubtitleBase {
    public IconSubtitleItem(final CharSequence subtitle, final CharSequence title, final int iconRes, final ClickListener listener) {
        super(subtitle, title, iconRes, listener);
    }

    @Override
    public final int getViewType() {
        return 12;
    }
}
