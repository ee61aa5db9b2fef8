package unnamed;

/**
 * Told when a link row is clicked, with the row's adapter position.
 */
public interface LinkClickListener {
    void onLinkClicked(int position);
}
