package unnamed;

/**
 * Told when the header row of a list is tapped.
 */
public interface HeaderClickListener {
    void onHeaderClicked();
}
