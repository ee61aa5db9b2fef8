package unnamed;

/**
 * Told which position of a list was clicked.
 */
public interface PositionListener {

    void onPositionClicked(int position);
}
