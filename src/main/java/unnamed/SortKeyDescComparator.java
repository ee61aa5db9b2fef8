package unnamed;

import java.util.Comparator;

/**
 * Descending by sort key. A null album or a null key sorts last.
 */
public final class SortKeyDescComparator implements Comparator<Album> {
  @Override public int compare(Album a, Album b) {
    if ((a == null || a.getSortKey() == null) && (b == null || b.getSortKey() == null)) {
      return 0;
    } else if (a == null || a.getSortKey() == null) {
      return 1;
    } else if (b == null || b.getSortKey() == null) {
      return -1;
    } else {
      return b.getSortKey().compareTo(a.getSortKey());
    }
  }
}
