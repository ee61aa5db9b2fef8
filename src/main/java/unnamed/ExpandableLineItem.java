/*
 * A MultiLineItem row of view type 8. Both constructors pass their arguments straight to the
 * matching MultiLineItem constructors, which set the lines, url and listener.
 */
package unnamed;

import java.util.Collection;

public final class ExpandableLineItem extends MultiLineItem {
    public ExpandableLineItem(final CharSequence subtitle, final String lyricsProvider) {
        super(subtitle, lyricsProvider);
    }

    public ExpandableLineItem(final CharSequence subtitle, final Collection<CharSequence> texts, final String provider, final ClickListener listener) {
        super(subtitle, texts, provider, listener);
    }

    @Override
    public final int getViewType() {
        return 8;
    }
}
