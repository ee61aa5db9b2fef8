/*
 * Unbounded blocking priority queue kept as a binary heap in an array, where each element may
 * carry a key. The single lock guards every read and write of heap, size and activeKeys. take and
 * poll scan the whole heap for the best element whose key is not active, claim that key and fill
 * the gap from the heap's end, so they hand out at most one element per non-null key until release
 * is called for it. release frees a key and signals notEmpty, so a consumer blocked only because
 * every queued key was busy can retry. Serialization copies the elements through the temporary
 * PriorityQueue q.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @see java.util.concurrent.PriorityBlockingQueue.
 * <p>
 * ジェネリクス引数にPrioritizedRunnable実装を要求するPriorityBlockingQueue実装.
 * また、要素はKeyを持ち、Active状態のKeyを持つRunnalbeは取り出されなくなる.
 */
final class KeyedPriorityBlockingQueue<E extends PrioritizedRunnable> extends AbstractQueue<E> implements Serializable, BlockingQueue<E> {
	/**
	 * Starting heap length; the first tryGrow raises it from 11 to 24.
	 */
	private static final int     DEFAULT_INITIAL_CAPACITY = 11;
	/**
	 * Upper bound that tryGrow clamps a grown capacity to.
	 */
	private static final int     MAX_ARRAY_SIZE           = Integer.MAX_VALUE - 8;

	/**
	 * Keys of elements returned by takeNextAvailable and not yet passed to release; null keys are
	 * never stored, and the set is guarded by lock.
	 */
	private final Set<Object> activeKeys = new HashSet<>();

	/**
	 * The queued items
	 */
	private transient Object[] heap;

	/**
	 * The comparator, or null if priority based on {@link Comparable}.
	 */
	private transient Comparator<? super E> comparator;

	/**
	 * The number of elements in the priority queue.
	 */
	private transient int size;

	/**
	 * Guards heap, size and activeKeys; notEmpty is signalled both by enqueue and by release.
	 */
	private final ReentrantLock lock   = new ReentrantLock();
	/**
	 * Condition for blocking when empty
	 */
	private final Condition notEmpty   = lock.newCondition();
	/**
	 * Reset to 0 after each attempt to grow the array.
	 */
	private transient volatile int allocationSpinLock;
	/**
	 * Mimic a PriorityQueue so we can offload the serialization.
	 */
	private PriorityQueue<E> q;

	/**
	 * A null comparator makes every heap operation cast elements to Comparable instead.
	 */
	public KeyedPriorityBlockingQueue(Comparator<? super E> comparator) {
		this.comparator = comparator;
		this.heap = new Object[DEFAULT_INITIAL_CAPACITY];
	}

	/**
	 * Removes the root by priority alone, without checking or claiming keys; only drainTo calls
	 * it, with lock held. The last element moves into the root and sifts down.
	 */
	private E extractMin() {
		int n = size - 1;
		if (n < 0)
			return null;
		else {
			Object[] array   = heap;
			E    result  = (E)array[0];
			E    x       = (E)array[n];
			array[n] = null;
			Comparator<? super E> cmp = comparator;
			if (cmp == null)
				siftDownComparable(0, x, array, n);
			else
				siftDownWithComparator(0, x, array, n, cmp);
			size = n;
			return result;
		}
	}

	/**
	 * Holds the lock interruptibly and retries takeNextAvailable until it yields an element or the
	 * remaining time runs out.
	 */
	private E pollTimed(long timeout, TimeUnit unit) throws InterruptedException {
		long          nanos = unit.toNanos(timeout);
		final ReentrantLock lock  = this.lock;
		lock.lockInterruptibly();
		try {
			for (;;) {
				E result = takeNextAvailable();
				// A timeout of zero or less still makes one attempt before returning null.
				if (result != null || nanos <= 0) {
					return result;
				}
				// awaitNanos returns the time still left, so each wakeup from enqueue or release
				// shortens the remaining wait.
				nanos = notEmpty.awaitNanos(nanos);
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Fills slot i with the last element; that element may belong below or above i, so it first
	 * sifts down and, if it did not move, sifts up.
	 */
	private void removeAt(int i) {
		Object[] array = heap;
		int     n     = size - 1;
		if (n == i) {
			array[i] = null;
		} else {
			E    moved = (E)array[n];
			array[n] = null;
			Comparator<? super E> cmp = comparator;
			if (cmp == null)
				siftDownComparable(i, moved, array, n);
			else
				siftDownWithComparator(i, moved, array, n, cmp);
			// Still at i means no child was smaller, but it may now be smaller than its new
			// parent.
			if (array[i] == moved) {
				if (cmp == null)
					siftUpComparable(i, moved, array);
				else
					siftUpWithComparator(i, moved, array, cmp);
			}
		}
		size = n;
	}

	/**
	 * Parent of index k is (k - 1) / 2, e.g. k = 5 gives parent 2; larger parents move down until
	 * x fits.
	 */
	private static <T> void siftUpComparable(int k, T x, Object[] array) {
		Comparable<? super T> key = (Comparable<? super T>)x;
		while (k > 0) {
			int parent = (k - 1) >>> 1;
			Object e = array[parent];
			if (key.compareTo((T)e) >= 0)
				break;
			array[k] = e;
			k = parent;
		}
		array[k] = key;
	}

	private static <T> void siftDownComparable(int k, T x, Object[] array, int n) {
		if (n > 0) {
			Comparable<? super T> key = (Comparable<? super T>)x;
			// Indices from n / 2 upward are leaves, e.g. n = 5 gives half 2, so only indices 0 and
			// 1 have children.
			int half = n >>> 1;
			while (k < half) {
				int child = (k << 1) + 1;
				Object c = array[child];
				int right = child + 1;
				// Descends toward the smaller of the two children so the min-heap order holds.
				if (right < n &&
				    ((Comparable<? super T>)c).compareTo((T)array[right]) > 0)
					c = array[child = right];
				if (key.compareTo((T)c) <= 0)
					break;
				array[k] = c;
				k = child;
			}
			array[k] = key;
		}
	}

	/**
	 * Same descent as siftDownComparable, but ordered by cmp.
	 */
	private static <T> void siftDownWithComparator(int k, T x, Object[] array, int n, Comparator<? super T> cmp) {
		if (n > 0) {
			int half = n >>> 1;
			while (k < half) {
				int child = (k << 1) + 1;
				Object c = array[child];
				int right = child + 1;
				if (right < n && cmp.compare((T)c, (T)array[right]) > 0)
					c = array[child = right];
				if (cmp.compare(x, (T)c) <= 0)
					break;
				array[k] = c;
				k = child;
			}
			array[k] = x;
		}
	}

	private static <T> void siftUpWithComparator(int k, T x, Object[] array, Comparator<? super T> cmp) {
		while (k > 0) {
			int parent = (k - 1) >>> 1;
			Object e = array[parent];
			if (cmp.compare(x, (T)e) >= 0)
				break;
			array[k] = e;
			k = parent;
		}
		array[k] = x;
	}

	/**
	 * Rejects null, appends at index size and sifts the element up, then wakes one waiting
	 * consumer.
	 */
	private boolean enqueue(E e) {
		if (e == null)
			throw new NullPointerException();
		final ReentrantLock lock = this.lock;
		lock.lock();
		int   n;
		Object[] array;
		// Loops because tryGrow may return without enlarging when another thread grew heap first,
		// so size is checked again against the current array.
		while ((n = size) >= (array = heap).length) {
			tryGrow(array, n);
		}
		try {
			Comparator<? super E> cmp = comparator;
			if (cmp == null)
				siftUpComparable(n, e, array);
			else
				siftUpWithComparator(n, e, array, cmp);
			size = n + 1;
			notEmpty.signal();
		} finally {
			lock.unlock();
		}
		return true;
	}

	/**
	 * Orders two elements by the comparator, or by natural order when it is null; a negative
	 * result means a ranks first.
	 */
	private int compareElements(E a, E b) {
		Comparator<? super E> cmp = comparator;
		return cmp == null ? ((Comparable<? super E>)a).compareTo(b) : cmp.compare(a, b);
	}

	/**
	 * 次の利用可能なKeyを持つ要素を取得する.
	 */
	private E takeNextAvailable() {
		// Scans all elements for the highest-priority one whose key is null or not active,
		// and claims that key.
		int n = size - 1;
		if (n < 0) {
			return null;
		} else {
			final Object[] array   = this.heap;
			final E    x       = (E)array[n];
			int     i       = 0;
			int     found   = -1;
			E result  = null;
			// Linear scan over every slot, since the element with the best priority may have an
			// active key; the strict < 0 keeps the lowest index among equal elements.
			while (i <= n) {
				E   candidate = (E)array[i];
				Object key       = candidate.getKey();
				if ((key == null || !activeKeys.contains(key))
						&& (result == null || compareElements(candidate, result) < 0)) {
					result = candidate;
					found = i;
				}
				++i;
			}
			// Elements exist but every key is active; callers then wait for release or a new
			// enqueue.
			if (result == null) {
				return null;
			}
			i = found;
			Object resultKey = result.getKey();
			if (resultKey != null) {
				// The key stays claimed until release(key), which PriorityFutureTask calls after
				// it runs.
				activeKeys.add(resultKey);
			}
			// The last element x fills the chosen slot, following the same down-then-up sifting as
			// removeAt.
			array[n] = null;
			Comparator<? super E> cmp = comparator;
			if (cmp == null) {
				siftDownComparable(i, x, array, n);
			} else {
				siftDownWithComparator(i, x, array, n, cmp);
			}
			if (i < n && array[i] == x) {
				if (cmp == null) {
					siftUpComparable(i, x, array);
				} else {
					siftUpWithComparator(i, x, array, cmp);
				}
			}
			size = n;
			return result;
		}
	}

	/**
	 * Increases the capacity of the array.
	 *
	 * @param array the heap array
	 * @param oldCap    the length of the array
	 */
	private void tryGrow(Object[] array, int oldCap) {
		// Drops the lock while allocating so other threads can keep using the queue, then retakes
		// it. Growth example: 11 becomes 11 + 13 = 24, and 100 becomes 100 + 50 = 150.
		lock.unlock();
		Object[] newArray = null;
		try {
			int newCap = oldCap + ((oldCap < 64) ? (oldCap + 2) : (oldCap >> 1));
			if (newCap - MAX_ARRAY_SIZE > 0) {    // possible overflow
				int minCap = oldCap + 1;
				if (minCap < 0 || minCap > MAX_ARRAY_SIZE)
					throw new OutOfMemoryError();
				newCap = MAX_ARRAY_SIZE;
			}
			// heap no longer being array means another thread already installed a larger array.
			if (newCap > oldCap && heap == array)
				newArray = new Object[newCap];
		} finally {
			allocationSpinLock = 0;
		}
		if (newArray == null) {
			// Without a new array this thread yields so another grower can finish before enqueue
			// checks again.
			Thread.yield();
		}
		lock.lock();
		// Installs and copies only if no other thread replaced heap while the lock was released.
		if (newArray != null && heap == array) {
			heap = newArray;
			System.arraycopy(array, 0, newArray, 0, oldCap);
		}
	}

	/**
	 * Finds the first slot equal to o by equals; null and absent elements give -1. Caller holds
	 * lock.
	 */
	private int indexOf(Object o) {
		if (o != null) {
			final Object[] array = heap;
			int     n     = size;
			for (int i = 0; i < n; ++i) {
				if (o.equals(array[i])) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Never blocks; returns null both when empty and when every queued key is active.
	 */
	private E poll2() {
		final ReentrantLock queueLock = this.lock;
		queueLock.lock();
		try {
			return takeNextAvailable();
		} finally {
			queueLock.unlock();
		}
	}

	/**
	 * Waits until an element with a free key exists; the wait ends on enqueue or release.
	 */
	private E take2() throws InterruptedException {
		final ReentrantLock queueLock = this.lock;
		queueLock.lockInterruptibly();
		try {
			for (;;) {
				E result = takeNextAvailable();
				if (result != null) {
					return result;
				}
				notEmpty.await();
			}
		} finally {
			queueLock.unlock();
		}
	}

	/**
	 * Returns the heap root by priority alone, without checking activeKeys, so it can differ from
	 * what poll or take return.
	 */
	private E peek2() {
		final ReentrantLock queueLock = this.lock;
		queueLock.lock();
		try {
			return size != 0 ? (E)heap[0] : null;
		} finally {
			queueLock.unlock();
		}
	}

	/**
	 * Rebuilds the heap from q with a comparator taken from q; the array length equals q.size(),
	 * so enqueue never grows it here. activeKeys is not transient and comes back as written.
	 */
	private void readObject(ObjectInputStream s)
			throws IOException, ClassNotFoundException {
		try {
			// Read in the serialized fields
			s.defaultReadObject();
			this.heap = new Object[q.size()];
			comparator = q.comparator();
			// addAll
			Iterator<E> iterator = q.iterator();
			while (iterator.hasNext()) {
				enqueue(iterator.next());
			}
		} finally {
			q = null;
		}
	}

	/**
	 * Copies the elements into a PriorityQueue while holding the lock; Math.max(size, 1) is needed
	 * because PriorityQueue rejects an initial capacity below 1.
	 */
	private void writeObject(ObjectOutputStream s)
			throws IOException {
		lock.lock();
		try {
			q = new PriorityQueue<E>(Math.max(size, 1), comparator);
			Iterator<? extends E> iterator = this.iterator();
			while (iterator.hasNext()) {
				E e = iterator.next();
				q.add(e);
			}
			// Write out the serialized fields
			s.defaultWriteObject();
		} finally {
			q = null;
			lock.unlock();
		}
	}

	/**
	 * A null key returns at once, since null keys are never claimed.
	 */
	public void release(@Nullable Object key) {
		if (key == null) {
			return;
		}
		lock.lock();
		try {
			// Signals only when the key was really claimed, waking one waiter whose element may
			// now be available.
			if (activeKeys.remove(key)) {
				notEmpty.signal();
			}
		} finally {
			lock.unlock();
		}
	}

	@Override
	public boolean add(E e) {
		return offer(e);
	}

	/**
	 * Empties the heap but leaves activeKeys unchanged, so keys already claimed stay claimed.
	 */
	@Override
	public void clear() {
		final ReentrantLock queueLock = this.lock;
		queueLock.lock();
		try {
			Object[] array = heap;
			int     n     = size;
			size = 0;
			for (int i = 0; i < n; i++)
				array[i] = null;
		} finally {
			queueLock.unlock();
		}
	}

	@Override
	public boolean contains(Object o) {
		final ReentrantLock queueLock = this.lock;
		queueLock.lock();
		try {
			return indexOf(o) != -1;
		} finally {
			queueLock.unlock();
		}
	}

	/**
	 * Matches by identity rather than equals; the iterator's remove uses it to remove the exact
	 * element it returned.
	 */
	void removeQueued(Object element) {
		final ReentrantLock queueLock = this.lock;
		queueLock.lock();
		try {
			Object[] array = heap;
			int     n     = size;
			for (int i = 0; i < n; i++) {
				if (element == array[i]) {
					removeAt(i);
					return;
				}
			}
		} finally {
			queueLock.unlock();
		}
	}

	@Override
	public int drainTo(Collection<? super E> c) {
		return drainTo(c, Integer.MAX_VALUE);
	}

	/**
	 * Takes elements in priority order through extractMin, which ignores activeKeys and claims no
	 * keys.
	 */
	@Override
	public int drainTo(Collection<? super E> c, int maxElements) {
		if (c == null)
			throw new NullPointerException();
		if (c == this)
			throw new IllegalArgumentException();
		if (maxElements <= 0)
			return 0;
		final ReentrantLock queueLock = this.lock;
		queueLock.lock();
		try {
			int n = Math.min(size, maxElements);
			for (int i = 0; i < n; i++) {
				c.add((E)heap[0]); // In this order, in case add() throws.
				extractMin();
			}
			return n;
		} finally {
			queueLock.unlock();
		}
	}

	/**
	 * Iterates a copy taken under the lock, in heap array order, not priority order; later changes
	 * to the queue do not appear.
	 */
	@Override
	public Iterator<E> iterator() {
		return new Itr(toArray());
	}

	public boolean offer(E e) {
		return enqueue(e);
	}

	/**
	 * The queue is unbounded, so the timeout is unused and the call never blocks.
	 */
	public boolean offer(E e, long timeout, TimeUnit unit) {
		return enqueue(e);
	}

	public E peek() {
		return peek2();
	}

	public E poll() {
		return poll2();
	}

	public E poll(long timeout, TimeUnit unit) throws InterruptedException {
		return pollTimed(timeout, unit);
	}

	/**
	 * Never blocks because enqueue grows the array instead of waiting.
	 */
	public void put(E e) {
		enqueue(e);
	}

	/**
	 * 最大数はInteger.MAX_VALUE
	 */
	public int remainingCapacity() {
		return Integer.MAX_VALUE;
	}

	/**
	 * Matches by equals and removes the first match, unlike removeQueued, which matches by
	 * identity.
	 */
	public boolean remove(Object o) {
		final ReentrantLock queueLock = this.lock;
		queueLock.lock();
		try {
			final int i = indexOf(o);
			if (i == -1)
				return false;
			removeAt(i);
			return true;
		} finally {
			queueLock.unlock();
		}
	}

	public int size() {
		final ReentrantLock queueLock = this.lock;
		queueLock.lock();
		try {
			return size;
		} finally {
			queueLock.unlock();
		}
	}

	public E take() throws InterruptedException {
		return take2();
	}

	public Object[] toArray() {
		final ReentrantLock queueLock = this.lock;
		queueLock.lock();
		try {
			return Arrays.copyOf(heap, size);
		} finally {
			queueLock.unlock();
		}
	}

	/**
	 * @throws ArrayStoreException {@inheritDoc}
	 * @throws NullPointerException {@inheritDoc}
	 */
	public <T> T[] toArray(T[] a) {
		final ReentrantLock queueLock = this.lock;
		queueLock.lock();
		try {
			int n = size;
			// When a is too small, a new array of a's runtime type and length size is returned.
			if (a.length < n) {
				// Make a new array of a's runtime type, but my contents:
				return (T[])Arrays.copyOf(heap, size, a.getClass());
			}
			System.arraycopy(heap, 0, a, 0, n);
			// When a has room to spare, the slot after the last element is set to null.
			if (a.length > n) {
				a[n] = null;
			}
			return a;
		} finally {
			queueLock.unlock();
		}
	}

	public String toString() {
		final ReentrantLock queueLock = this.lock;
		queueLock.lock();
		try {
			int n = size;
			if (n == 0) {
				return "[]";
			}
			StringBuilder sb = new StringBuilder();
			sb.append('[');
			for (int i = 0; i < n; ++i) {
				Object e = heap[i];
				// Prints a placeholder if the queue contains itself, avoiding endless recursion.
				sb.append(e == this ? "(this Collection)" : e);
				if (i != n - 1) {
					sb.append(',').append(' ');
				}
			}
			return sb.append(']').toString();
		} finally {
			queueLock.unlock();
		}
	}

	/**
	 * Walks the snapshot array; remove deletes the matching live element by identity.
	 */
	final class Itr implements Iterator<E> {
		final Object[] snapshot;
		/**
		 * Index of element to be returned by subsequent call to next.
		 */
		int cursor;
		/**
		 * Index of element returned by most recent call to next,
		 * or -1 if no such.
		 */
		int lastRet;

		Itr(Object[] array) {
			snapshot = array;
			lastRet = -1;
		}

		public boolean hasNext() {
			return cursor < snapshot.length;
		}

		public E next() {
			if (cursor >= snapshot.length) {
				throw new NoSuchElementException();
			}
			lastRet = cursor;
			return (E)snapshot[cursor++];
		}

		/**
		 * Only valid once after each next(); lastRet is reset to -1 to enforce that.
		 */
		public void remove() {
			if (lastRet < 0) {
				throw new IllegalStateException();
			}
			removeQueued(snapshot[lastRet]);
			lastRet = -1;
		}
	}
}
