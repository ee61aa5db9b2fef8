package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *  A map whose entries expire a fixed time after they were put.
 *  Expired entries are dropped when they are read through {@link #get(Object)}.
 *
 */
public final class ExpiringMap<K, V> implements Cache<K, V>, Map<K, V> {
	private final LruMap<K, TimedValue<V>> entries;
	private long ttlMillis;
	/**
	 *
	 * @param capacity Passed to the backing map
	 * @param ttlMillis How long an entry lives, must be positive
	 */
	public ExpiringMap(int capacity, long ttlMillis) {
		super();
		entries = new LruMap<K, TimedValue<V>>(capacity);
		// A TTL of zero or less is rejected with IllegalArgumentException.
		if (ttlMillis <= 0)
			throw new IllegalArgumentException();
		this.ttlMillis = ttlMillis;
	}

	public final V lookup(K key) {
		return get(key);
	}

	@Override
	public final void clear() {
		entries.clear();
	}

	@Override
	public final boolean containsKey(Object key) {
		// Does not check expiry. Like size, isEmpty and entrySet, it counts expired entries until
		// get drops them.
		return entries.containsKey(key);
	}

	@Override
	public final boolean containsValue(Object value) {
		for (TimedValue<V> v : entries.values()) {
			if (value == null ? v.value == null : value.equals(v.value))
				return true;
		}
		return false;
	}

	@Override
	public final Set<java.util.Map.Entry<K, V>> entrySet() {
		// A fresh set of snapshot entries. Changing it does not change the map.
		Set<java.util.Map.Entry<K, V>> entries = new HashSet<java.util.Map.Entry<K, V>>();
		for (java.util.Map.Entry<K, TimedValue<V>> e: this.entries.entrySet()) {
			entries.add(new java.util.AbstractMap.SimpleImmutableEntry<K, V>(e.getKey(), e.getValue().value));
			
		}
		return entries;
	}

	/**
	 * Returns the value, removing it first if it has expired.
	 * @param key The key associated with the value
	 * @return The value, null if not found or expired
	 */
	@Override
	@Deprecated
	public final V get(Object key) {
		TimedValue<V> val = entries.get(key);
		if (val == null) {
			return null;
		}
		// The comparison is strict, so an entry is still returned at exactly expiresAt.
		if (System.currentTimeMillis() > val.expiresAt) {
			remove(key);
			return null;
		}
		return val.value;
	}

	@Override
	public final boolean isEmpty() {
		return entries.isEmpty();
	}

	@Override
	public final Set<K> keySet() {
		return entries.keySet();
	}

	@Override
	public final V put(K key, V value) {
		// Returns the previous value even if it had already expired.
		TimedValue<V> val = entries.put(key, new TimedValue<V>(value, ttlMillis));
		if (val == null)
			return null;
		return val.value;
	}

	@Override
	public final void putAll(Map<? extends K, ? extends V> map) {
		for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public final V remove(Object key) {
		TimedValue<V> val = entries.remove(key);
		if (val == null)
			return null;
		return val.value;
	}

	@Override
	public final int size() {
		return entries.size();
	}

	@Override
	public final Collection<V> values() {
		// A HashSet, so equal values under different keys appear once. Two keys both mapped to "a"
		// yield one element.
		Set<V> values = new HashSet<V>();
		for (Iterator<TimedValue<V>> iterator = this.entries.values().iterator(); iterator.hasNext();) {
			TimedValue<V> e = iterator.next();
			values.add(e.value);
		}
		return values;
	}
}
