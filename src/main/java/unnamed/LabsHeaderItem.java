package unnamed;

/**
 * The first row of the labs screen: a header telling what the labs are.
 */
public final class LabsHeaderItem extends ListItem {

    public LabsHeaderItem() {
        subtitle = FormattedText.of("labs.header.title");
        selected = false;
    }

    @Override
    public final int getViewType() {
        return 0;
    }
}
