package unnamed;

import java.util.Comparator;

/**
 * Descending by code (the upc). A null album or a null code sorts after all others.
 */
public final class CodeDescComparator implements Comparator<Album> {
  @Override public int compare(Album a, Album b) {
    if ((a == null || a.upc == null) && (b == null || b.upc == null)) {
      return 0;
    } else if (a == null || a.upc == null) {
      return 1;
    } else if (b == null || b.upc == null) {
      return -1;
    } else {
      return b.upc.compareTo(a.upc);
    }
  }
}
