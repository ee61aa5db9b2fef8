/*
 * Applies a per-element function to each element of a list and returns a new list in the same
 * order.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListMapper<T, R> implements Function {
  @NonNull
  private final Function<T, R> mapper;

  public ListMapper(@NonNull Function<T, R> fun) {
    mapper = fun;
  }

  @Override
  public final Object apply(Object input) {
    List objects = (List) input;
    // Presized to the input length; an empty input gives a new empty list.
    List mappedList = new ArrayList(objects.size());

    Iterator iterator = objects.iterator();
    while (iterator.hasNext()) {
      R mapped = this.mapper.apply((T) iterator.next());
      mappedList.add(mapped);
    }
    return mappedList;
  }
}
