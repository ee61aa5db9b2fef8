/*
 * A list row of view type 1 that keeps its listener in icon and a chevron flag in selected. The
 * flag defaults to true only when a listener is given.
 */
package unnamed;

public class ActionItem extends ListItem {
    public ActionItem(final CharSequence subtitle, final ClickListener listener) {
        this(subtitle, listener != null, listener);
    }

    public ActionItem(final CharSequence subtitle, final boolean showChevron, final ClickListener listener) {
        this.subtitle = subtitle;
        this.selected = showChevron;
        this.icon = listener;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
