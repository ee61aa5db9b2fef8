/*
 * Orders Titled items by title with the default-locale Collator; null items sort first, and only
 * the items, not their titles, are checked for null.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

public final class LocalizedLabelComparator implements Comparator<Titled> {
  private final Collator collator = Collator.getInstance();
  @Override public int compare(Titled a, Titled b) {
    if (a == null && b == null) {
      return 0;
    } else if (a == null) {
      return -1;
    } else if (b == null) {
      return 1;
    } else {
      return collator.compare(a.getTitle(), b.getTitle());
    }
  }
}
