/*
 * Orders integer status codes by a fixed rank, highest rank first, with null codes placed first.
 */
package unnamed;

import java.util.Comparator;

public final class StatusOrderComparator implements Comparator<Integer> {
  @Override public int compare(Integer a, Integer b) {
    if (a == null && b == null) {
      return 0;
    } else if (a == null) {
      return -1;
    } else if (b == null) {
      return 1;
    } else {
      int aRank = rankOf(a);
      int bRank = rankOf(b);
      if (aRank > bRank) {
        return -1;
      } else if (aRank < bRank) {
        return 1;
      } else {
        return 0;
      }
    }
  }
  /**
   * Status 1 ranks 3, 3 ranks 2, 0 ranks 1 and 2 ranks 0, so a sorted list runs 1, 3, 0, 2; any
   * other code ranks -1, sorts after those and ties with other unlisted codes.
   */
  private static int rankOf(int status) {
    switch (status) {
      case 2:
        return 0;
      case 3:
        return 2;
      case 0:
        return 1;
      case 1:
        return 3;
      default:
        return -1;
    }
  }
}
