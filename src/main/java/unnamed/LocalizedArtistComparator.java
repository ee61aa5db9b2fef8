/*
 * Orders artists by name with the Collator for the default locale, so accents and case follow that
 * locale's rules rather than code-point order; null artists or names sort first.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

public final class LocalizedArtistComparator implements Comparator<ArtistData> {
  private final Collator collator = Collator.getInstance();
  @Override public int compare(ArtistData a, ArtistData b) {
    if ((a == null || a.getName() == null) && (b == null || b.getName() == null)) {
      return 0;
    } else if (a == null || a.getName() == null) {
      return -1;
    } else if (b == null || b.getName() == null) {
      return 1;
    } else {
      return collator.compare(a.getName(), b.getName());
    }
  }
}
