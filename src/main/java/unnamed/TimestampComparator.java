/*
 * Orders entries by timestampInSec descending, so later timestamps come first; comparing the two
 * longs directly keeps the result exactly -1, 0 or 1 without overflow.
 */
package unnamed;

import java.util.Comparator;

public final class TimestampComparator implements Comparator<TimestampedEntry> {
  @Override public int compare(TimestampedEntry lhs, TimestampedEntry rhs) {
    long lhsTime = lhs.timestampInSec();
    long rhsTime = rhs.timestampInSec();
    if (rhsTime < lhsTime) {
      return -1;
    } else if (rhsTime == lhsTime) {
      return 0;
    } else {
      return 1;
    }
  }
}
