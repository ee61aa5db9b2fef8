/*
 * Holds values of mixed types under string keys. The Builder fills an ArrayMap and build wraps it;
 * the typed getters look up a key and cast its value to the requested type. Equality and hash
 * codes follow the map contents, so two bundles built with the same entries compare equal.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import java.util.List;
import java.util.Map;

public final class TypedBundle {

	public final Map<String, Object> values;
	public final static TypedBundle EMPTY = new TypedBundle.Builder().build();

	TypedBundle(Map<String, Object> values) {
		this.values = values;
	}

	/**
	 * As in the other typed getters, a missing key or a null value throws
	 * IllegalArgumentException, while a value of another type fails the cast with
	 * ClassCastException instead.
	 */
	public final String getString(String key) {
		Object result = values.get(key);
		if (result != null) {
			return (String) result;
		}
		throw new IllegalArgumentException("Cannot find String with key " + key);
	}

	public final List<String> getStringList(String key) {
		Object result = values.get(key);
		if (result != null) {
			return (List<String>) result;
		}
		throw new IllegalArgumentException("Cannot find stringList with key " + key);
	}

	public final int getInt(String key) {
		Object result = values.get(key);
		if (result != null) {
			// The value is unboxed from Integer, so only values stored as Integer, such as through
			// putInteger, succeed here.
			return (int) result;
		}
		throw new IllegalArgumentException("Cannot find int with key " + key);
	}

	public final String[] getStringArray(String key) {
		Object result = values.get(key);
		if (result != null) {
			return (String[]) result;
		}
		throw new IllegalArgumentException("Cannot find string[] with key " + key);
	}

	public final <T> List<T> getList(String key) {
		// Unlike the other getters, this returns null for a missing key instead of throwing.
		return (List<T>) values.get(key);
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TypedBundle that = (TypedBundle) o;

		return values != null ? values.equals(that.values) : that.values == null;
	}

	@Override
	public final int hashCode() {
		return values != null ? values.hashCode() : 0;
	}

	public static final class Builder {
		public final Map<String, Object> values = new ArrayMap<>();

		@NonNull
		public final TypedBundle.Builder putBoolean(String key, Boolean value) {
			values.put(key, value);
			return this;
		}

		@NonNull
		public final Builder putInteger(String key, Integer value) {
			values.put(key, value);
			return this;
		}

		@NonNull
		public final TypedBundle.Builder putString(String key, String value) {
			values.put(key, value);
			return this;
		}

		@NonNull
		public final TypedBundle.Builder putStringList(String key, List<String> list) {
			values.put(key, list);
			return this;
		}

		@NonNull
		public final Builder putStringArray(String key, @NonNull String... value) {
			values.put(key, value);
			return this;
		}

		public final TypedBundle build() {
			// The bundle keeps this builder's map itself rather than a copy, so puts made after
			// build also change the built bundle.
			return new TypedBundle(values);
		}
	}

}
