/*
 * Orders radio mixes by title, ascending and ignoring case; a null mix or null title sorts before
 * every titled mix.
 */
package unnamed;

import java.util.Comparator;

public final class LabelComparator implements Comparator<RadioMix> {
  @Override public int compare(RadioMix a, RadioMix b) {
    if ((a == null || a.title == null) && (b == null || b.title == null)) {
      return 0;
    } else if (a == null || a.title == null) {
      return -1;
    } else if (b == null || b.title == null) {
      return 1;
    } else {
      return a.title.compareToIgnoreCase(b.title);
    }
  }
}
