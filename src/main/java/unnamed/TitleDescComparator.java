package unnamed;

import java.util.Comparator;

/**
 * Descending by sort title. A null playlist or a null sort title sorts after all others.
 */
public final class TitleDescComparator implements Comparator<Playlist> {
  @Override public int compare(Playlist a, Playlist b) {
    if ((a == null || a.getSortTitle() == null) && (b == null || b.getSortTitle() == null)) {
      return 0;
    } else if (a == null || a.getSortTitle() == null) {
      return 1;
    } else if (b == null || b.getSortTitle() == null) {
      return -1;
    } else {
      return b.getSortTitle().compareTo(a.getSortTitle());
    }
  }
}
