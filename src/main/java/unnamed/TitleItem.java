/*
 * Row model for a title and an optional subtitle that can change after creation, keyed by a fixed
 * id.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class TitleItem extends ViewItem {
  @Nullable
  public String title;
  @Nullable
  public String subtitle;
  @NonNull
  private final String id;

  public TitleItem(@Nullable String title, @NonNull String id) {
    this.title = title;
    this.id = id;
  }

  public final void accept(@NonNull Visitor visitor) {
    ((TitleVisitor) visitor).visit(this);
  }

  public final boolean isSameItem(@NonNull Diffable diffable) {
    TitleItem titleItem = (TitleItem) diffable;
    // The id is not compared; only title and subtitle decide sameness, so a subtitle update makes
    // it a different item.
    return ObjectUtils.safeEquals(titleItem.title, title, true) && ObjectUtils.safeEquals(titleItem.subtitle, subtitle, true);
  }

  public final int getLayoutRes() {
    return 2130968630;
  }

  @NonNull
  public final String getKey() {
    return this.id;
  }
}
