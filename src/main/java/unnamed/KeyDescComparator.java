/*
 * Orders radio mixes by release date in descending natural order; null mixes or null dates go
 * after all others and compare equal to each other.
 */
package unnamed;

import java.util.Comparator;

public final class KeyDescComparator implements Comparator<RadioMix> {
  @Override public int compare(RadioMix a, RadioMix b) {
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
