package unnamed;

import java.util.Comparator;

/**
 * Orders radio mixes by fan count, highest first, because b is passed before a; null mixes sort
 * first.
 */
public final class ScoreComparator implements Comparator<RadioMix> {
  @Override public int compare(RadioMix a, RadioMix b) {
    if (a == null && b == null) {
      return 0;
    } else if (a == null) {
      return -1;
    } else if (b == null) {
      return 1;
    } else {
      return IntUtils.compare(b.numberOfFans, a.numberOfFans);
    }
  }
}
