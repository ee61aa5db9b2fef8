/*
 * Immutable pair of an optional title and an optional link.
 */
package unnamed;

import android.support.annotation.Nullable;

public final class TextItem {
  @Nullable
  public final String title;
  @Nullable
  public final String link;

  public TextItem(@Nullable String title, @Nullable String link) {
    this.title = title;
    this.link = link;
  }
}
