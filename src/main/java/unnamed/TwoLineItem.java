/*
 * A list row of view type 4 with a subtitle and a title line. The chevron flag in selected is true
 * exactly when a listener is given, and the listener is kept in icon.
 */
package unnamed;

public class TwoLineItem extends ListItem {
    public TwoLineItem(final CharSequence subtitle, final CharSequence title, final ClickListener listener) {
        this(subtitle, title, listener, listener != null);
    }

    private TwoLineItem(final CharSequence subtitle, final CharSequence title, final ClickListener listener, final boolean showChevron) {
        this.subtitle = subtitle;
        this.title = title;
        this.selected = showChevron;
        this.icon = listener;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
