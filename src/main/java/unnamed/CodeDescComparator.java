package unnamed;

import java.util.Comparator;

/**
 * Descending by code. A null album or a null code sorts after all others.
 */
public final class CodeDescComparator implements Comparator<Album> {
  @Override public int compare(Album a, Album b) {
    if ((a == null || a.getCode() == null) && (b == null || b.getCode() == null)) {
      return 0;
    } else if (a == null || a.getCode() == null) {
      return 1;
    } else if (b == null || b.getCode() == null) {
      return -1;
    } else {
      return b.getCode().compareTo(a.getCode());
    }
  }
}
