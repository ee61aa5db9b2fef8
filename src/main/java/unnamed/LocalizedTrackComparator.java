/*
 * Orders playlist items by the string form of their titles with the default-locale Collator; null
 * items or titles sort last, unlike the other localized comparators here, which put them first.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

public final class LocalizedTrackComparator implements Comparator<PlaylistItem> {
  private final Collator collator = Collator.getInstance();
  @Override public int compare(PlaylistItem a, PlaylistItem b) {
    if ((a == null || a.getTitle() == null) && (b == null || b.getTitle() == null)) {
      return 0;
    } else if (a == null || a.getTitle() == null) {
      return 1;
    } else if (b == null || b.getTitle() == null) {
      return -1;
    } else {
      return collator.compare(a.getTitle().toString(), b.getTitle().toString());
    }
  }
}
