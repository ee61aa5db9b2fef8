/*
 * Orders radio mixes by track count, highest first, because b is passed before a; null mixes sort
 * first.
 */
package unnamed;

import java.util.Comparator;

public final class RankComparator implements Comparator<RadioMix> {
  @Override public int compare(RadioMix a, RadioMix b) {
    if (a == null && b == null) {
      return 0;
    } else if (a == null) {
      return -1;
    } else if (b == null) {
      return 1;
    } else {
      return IntUtils.compare(b.numberOfTracks, a.numberOfTracks);
    }
  }
}
