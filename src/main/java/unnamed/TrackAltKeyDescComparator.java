package unnamed;

import java.util.Comparator;

/**
 * Descending by the alternate track key. Null items, and items without one, go to the end.
 */
public final class TrackAltKeyDescComparator implements Comparator<PlaylistItem> {
  @Override public int compare(PlaylistItem a, PlaylistItem b) {
    if ((a == null || a.getAltTrackKey() == null) && (b == null || b.getAltTrackKey() == null)) {
      return 0;
    } else if (a == null || a.getAltTrackKey() == null) {
      return 1;
    } else if (b == null || b.getAltTrackKey() == null) {
      return -1;
    } else {
      return b.getAltTrackKey().compareTo(a.getAltTrackKey());
    }
  }
}
