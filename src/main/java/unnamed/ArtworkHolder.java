/*
 * Pairs a title with an artwork drawable that stays null until assigned.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

public final class ArtworkHolder {
  public String title = null;
  public BitmapDrawable artwork;

  public ArtworkHolder(String title) {
    this.title = title;
  }
}
