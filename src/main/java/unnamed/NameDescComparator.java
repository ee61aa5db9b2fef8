/*
 * Orders artists by getName2 in descending natural order, with null artists or null getName2
 * values placed last and compared equal to each other.
 */
package unnamed;

import java.util.Comparator;

public final class NameDescComparator implements Comparator<Artist> {
  @Override public int compare(Artist a, Artist b) {
    if ((a == null || a.getName2() == null) && (b == null || b.getName2() == null)) {
      return 0;
    } else if (a == null || a.getName2() == null) {
      return 1;
    } else if (b == null || b.getName2() == null) {
      return -1;
    } else {
      return b.getName2().compareTo(a.getName2());
    }
  }
}
