package unnamed;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders artists by name with the default-locale collator. A null artist or a null name sorts
 * first.
 */
public final class LocalizedArtistComparator implements Comparator<Artist> {
  private final Collator collator = Collator.getInstance();
  @Override public int compare(Artist a, Artist b) {
    if ((a == null || a.getName2() == null) && (b == null || b.getName2() == null)) {
      return 0;
    } else if (a == null || a.getName2() == null) {
      return -1;
    } else if (b == null || b.getName2() == null) {
      return 1;
    } else {
      return collator.compare(a.getName2(), b.getName2());
    }
  }
}
