package unnamed;

public final class TitleItem2 extends ListItem
{
    /**
     * The text goes into the subtitle field, and title rows start unselected.
     */
    public TitleItem2(CharSequence text)
    {
        subtitle = text;
        selected = false;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
