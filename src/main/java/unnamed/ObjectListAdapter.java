/*
 * A list adapter over diffable items that adds nothing to its base.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public final class ObjectListAdapter<T extends Object & Diffable> extends ItemListBase<T> {
  public ObjectListAdapter(@NonNull List<T> list) {
    super(list);
  }
}
