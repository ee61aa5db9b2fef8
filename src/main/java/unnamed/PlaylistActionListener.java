/*
 * Receives taps on the playlist header's creator picture or creator line.
 */
package unnamed;

public interface PlaylistActionListener {

  void onActionClicked();
}
