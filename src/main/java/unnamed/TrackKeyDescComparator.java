package unnamed;

import java.util.Comparator;

/**
 * Descending by sort date. Null items, and items without a key, sort last.
 */
public final class TrackKeyDescComparator implements Comparator<PlaylistItem> {
  @Override public int compare(PlaylistItem a, PlaylistItem b) {
    if ((a == null || a.getSortDate() == null) && (b == null || b.getSortDate() == null)) {
      return 0;
    } else if (a == null || a.getSortDate() == null) {
      return 1;
    } else if (b == null || b.getSortDate() == null) {
      return -1;
    } else {
      return b.getSortDate().compareTo(a.getSortDate());
    }
  }
}
