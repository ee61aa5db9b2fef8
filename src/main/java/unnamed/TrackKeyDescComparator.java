package unnamed;

import java.util.Comparator;

/**
 * Descending by track key. Null items, and items without a key, sort last.
 */
public final class TrackKeyDescComparator implements Comparator<PlaylistItem> {
  @Override public int compare(PlaylistItem a, PlaylistItem b) {
    if ((a == null || a.getTrackKey() == null) && (b == null || b.getTrackKey() == null)) {
      return 0;
    } else if (a == null || a.getTrackKey() == null) {
      return 1;
    } else if (b == null || b.getTrackKey() == null) {
      return -1;
    } else {
      return b.getTrackKey().compareTo(a.getTrackKey());
    }
  }
}
