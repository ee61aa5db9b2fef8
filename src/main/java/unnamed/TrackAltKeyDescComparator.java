package unnamed;

import java.util.Comparator;

/**
 * Descending by added date. Null items, and items without one, go to the end.
 */
public final class TrackAltKeyDescComparator implements Comparator<PlaylistItem> {
  @Override public int compare(PlaylistItem a, PlaylistItem b) {
    if ((a == null || a.getAddedDate() == null) && (b == null || b.getAddedDate() == null)) {
      return 0;
    } else if (a == null || a.getAddedDate() == null) {
      return 1;
    } else if (b == null || b.getAddedDate() == null) {
      return -1;
    } else {
      return b.getAddedDate().compareTo(a.getAddedDate());
    }
  }
}
