/*
 * List row showing the given text as its subtitle, with view type 13.
 */
package unnamed;

public final class SubtitleItem extends ListItem
{
    public SubtitleItem(CharSequence pText)
    {
        subtitle = pText;
    }

    @Override
    public int getViewType() {
        return 13;
    }
}
