package unnamed;

/**
 * Told when the play button of a list header is tapped ({@link PlayButtonViewHolder}).
 */
public interface PlayActionListener {
    void onPlayClicked();
}
