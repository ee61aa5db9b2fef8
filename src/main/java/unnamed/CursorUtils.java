/*
 * Reads typed values from a Cursor row by column index, returning a default or null when the index
 * is -1 or the column holds SQL NULL, so a getColumnIndex result can be passed straight in.
 * Primitive getters fall back to 0, false or the given default; the OrNull variants return null.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class CursorUtils {
	
	public CursorUtils() {}

	/**
	 * Convenient way to check column index and obtain a value.
	 */
	public static int getInt(@NonNull final Cursor input,
							 final int index,
							 final int defValue) {
		// -1 is what Cursor.getColumnIndex returns for an unknown column; checking it first avoids
		// calling isNull with an invalid index.
		if (index == -1 || input.isNull(index)) {
			return defValue;
		}
		return input.getInt(index);
	}

	/**
	 * Convenient way to check column index and obtain a value.
	 */
	@Nullable
	public static String getString(@NonNull final Cursor input, final int index) {
		if (index == -1 || input.isNull(index)) {
			return null;
		}
		return input.getString(index);
	}

	/**
	 * Convenient way to check column index and obtain a value.
	 */
	@Nullable
	public static String getString(@NonNull final Cursor input, @NonNull final String column) {
		// An unknown column name resolves to -1 and therefore yields null.
		return getString(input, input.getColumnIndex(column));
	}

	@Deprecated
	public static void closeQuietly(@Nullable final Cursor input) {
		if (input == null) return;
		// Any exception from close, not only IOException, is swallowed.
		try {
			input.close();
		} catch (Exception e) {
			// ignored
		}
	}

	public static long getLong(@NonNull final Cursor input, final int index) {
		if (index == -1 || input.isNull(index)) {
			return 0;
		}
		return input.getLong(index);
	}

	@Nullable
	public static Long getLongOrNull(@NonNull final Cursor input, final int index) {
		if (index == -1 || input.isNull(index)) {
			return null;
		}
		return input.getLong(index);
	}

	@Nullable
	public static Integer getIntOrNull(@NonNull final Cursor input, final int index) {
		if (index == -1 || input.isNull(index)) {
			return null;
		}
		return input.getInt(index);
	}

	@Nullable
	public static Float getFloatOrNull(@NonNull final Cursor input, final int index) {
		if (index == -1 || input.isNull(index)) {
			return null;
		}
		return input.getFloat(index);
	}

	public static boolean getBoolean(@NonNull final Cursor input, final int index) {
		if (index == -1 || input.isNull(index)) {
			return false;
		}
		// Booleans are stored as integers; any nonzero value reads as true, so 2 gives true.
		return input.getInt(index) != 0;
	}
	
	@Nullable
	public static Boolean getBooleanOrNull(@NonNull final Cursor input, final int index) {
		if (index == -1 || input.isNull(index)) {
			return null;
		}
		return input.getInt(index) != 0;
	}

}
