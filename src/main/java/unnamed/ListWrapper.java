/*
 * Passes each List call straight to a wrapped list, including equals and hashCode. A subclass can
 * override just the operations it wants to change, and the rest behave as the wrapped list does.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ListWrapper<T> implements List<T> {
  /**
   * Public and not final, so any caller may replace it; every later call then goes to the new
   * list, while iterators and sub-lists already handed out stay tied to the old one.
   */
  public List<T> delegate;

  public ListWrapper(@NonNull List<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  public void add(int location, T object) {
    delegate.add(location, object);
  }

  @Override
  public boolean add(T object) {
    return delegate.add(object);
  }

  @Override
  public boolean addAll(int location, @NonNull Collection<? extends T> collection) {
    return delegate.addAll(location, collection);
  }

  @Override
  public boolean addAll(@NonNull Collection<? extends T> collection) {
    return delegate.addAll(collection);
  }

  @Override
  public void clear() {
    delegate.clear();
  }

  @Override
  public boolean contains(Object object) {
    return delegate.contains(object);
  }

  @Override
  public boolean containsAll(@NonNull Collection<?> collection) {
    return delegate.containsAll(collection);
  }

  @Override
  public boolean equals(Object o) {
    // Compares the argument with the wrapped list, so a wrapper equals any list with the same
    // elements in order, which matches hashCode below.
    return delegate.equals(o);
  }

  @Override
  public T get(int location) {
    return delegate.get(location);
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }

  @Override
  public int indexOf(Object object) {
    return delegate.indexOf(object);
  }

  @Override
  public boolean isEmpty() {
    return delegate.isEmpty();
  }

  @NonNull @Override
  public Iterator<T> iterator() {
    // Iterators come from the wrapped list, so removals or sets through them reach it directly and
    // skip any remove or set overridden here.
    return delegate.iterator();
  }

  @Override
  public int lastIndexOf(Object object) {
    return delegate.lastIndexOf(object);
  }

  @Override
  public ListIterator<T> listIterator() {
    return delegate.listIterator();
  }

  @NonNull @Override
  public ListIterator<T> listIterator(int location) {
    return delegate.listIterator(location);
  }

  @Override
  public T remove(int location) {
    return delegate.remove(location);
  }

  @Override
  public boolean remove(Object object) {
    return delegate.remove(object);
  }

  @Override
  public boolean removeAll(@NonNull Collection<?> collection) {
    return delegate.removeAll(collection);
  }

  @Override
  public boolean retainAll(@NonNull Collection<?> collection) {
    return delegate.retainAll(collection);
  }

  @Override
  public T set(int location, T object) {
    return delegate.set(location, object);
  }

  @Override
  public int size() {
    return delegate.size();
  }

  @NonNull @Override
  public List<T> subList(int start, int end) {
    // The returned view is the wrapped list's own rather than a ListWrapper, so a subclass's
    // overrides do not apply to it.
    return delegate.subList(start, end);
  }

  @NonNull @Override
  public Object[] toArray() {
    return delegate.toArray();
  }

  @NonNull @Override
  public <T1> T1[] toArray(@NonNull T1[] array) {
    return delegate.toArray(array);
  }
}
