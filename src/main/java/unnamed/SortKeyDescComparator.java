package unnamed;

import java.util.Comparator;

/**
 * Descending by sort key (the release date). A null album or a null key sorts last.
 */
public final class SortKeyDescComparator implements Comparator<Album> {
  @Override public int compare(Album a, Album b) {
    if ((a == null || a.releaseDate == null) && (b == null || b.releaseDate == null)) {
      return 0;
    } else if (a == null || a.releaseDate == null) {
      return 1;
    } else if (b == null || b.releaseDate == null) {
      return -1;
    } else {
      return b.releaseDate.compareTo(a.releaseDate);
    }
  }
}
