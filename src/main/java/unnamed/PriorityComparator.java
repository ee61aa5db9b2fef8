/*
 * Orders playlist items by ascending getIndex, deferring to the supplied comparator only when two
 * indexes match; null items sort last.
 */
package unnamed;

import java.util.Comparator;

public final class PriorityComparator implements Comparator<PlaylistItem> {
  private final Comparator<PlaylistItem> fallback;
  public PriorityComparator(Comparator<PlaylistItem> fallback) {
    this.fallback = fallback;
  }
  @Override public int compare(PlaylistItem a, PlaylistItem b) {
    if (a == null && b == null) {
      return 0;
    } else if (a == null) {
      return 1;
    } else if (b == null) {
      return -1;
    } else {
      int aPriority = a.getIndex();
      int bPriority = b.getIndex();
      // Comparing with > and < rather than subtracting avoids int overflow, e.g. Integer.MIN_VALUE
      // against 1.
      if (aPriority > bPriority) {
        return 1;
      } else if (aPriority < bPriority) {
        return -1;
      } else {
        return fallback.compare(a, b);
      }
    }
  }
}
