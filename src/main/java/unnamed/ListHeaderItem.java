/*
 * List header row: the text goes into subtitle, selection is cleared, and the view type is 0.
 */
package unnamed;

public final class ListHeaderItem extends ListItem
{
    public ListHeaderItem(CharSequence text)
    {
        subtitle = text;
        selected = false;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
