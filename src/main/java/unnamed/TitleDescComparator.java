package unnamed;

import java.util.Comparator;

/**
 * Descending by title. A null playlist or a null title sorts after all others.
 */
public final class TitleDescComparator implements Comparator<Playlist> {
  @Override public int compare(Playlist a, Playlist b) {
    if ((a == null || a.getTitle() == null) && (b == null || b.getTitle() == null)) {
      return 0;
    } else if (a == null || a.getTitle() == null) {
      return 1;
    } else if (b == null || b.getTitle() == null) {
      return -1;
    } else {
      return b.getTitle().compareTo(a.getTitle());
    }
  }
}
