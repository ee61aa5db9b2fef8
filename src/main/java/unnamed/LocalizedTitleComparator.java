/*
 * Orders offline albums by title with the default-locale Collator, null albums and then null
 * titles sorting first.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

public final class LocalizedTitleComparator implements Comparator<OfflineAlbum> {
  private final Collator collator = Collator.getInstance();
  @Override public int compare(OfflineAlbum a, OfflineAlbum b) {
    if (a == null && b == null) {
      return 0;
    } else if (a == null) {
      return -1;
    } else if (b == null) {
      return 1;
    } else {
      String A = a.getTitle();
      String B = b.getTitle();
      if (A == null && B == null) {
        return 0;
      } else if (A == null) {
        return -1;
      } else if (B == null) {
        return 1;
      } else {
        int result = collator.compare(A, B);
        // Equal titles fall back to the ids' string forms, so two albums with the same title still
        // get a fixed order, e.g. ids 12 and 7 compare as "12" before "7".
        if (result == 0) {
          result = collator.compare(a.getId().toString(), b.getId().toString());
        }
        return result;
      }
    }
  }
}
