/*
 * Writes nullable boxed values into ContentValues under a key, with allowNull deciding whether a
 * null is stored as an explicit null entry or skipped so nothing is written for that key. The
 * type-named put methods hold the check; the overloaded put methods forward to them, so the
 * overload is picked from the value's static type.
 */
package unnamed;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ContentValuesUtils {

    public static void putBoolean(@NonNull final ContentValues values,
                                  @NonNull final String key,
                                  @Nullable final Boolean value,
                                  final boolean allowNull) {
        // With allowNull true a null is written as a null entry, which in a database insert or
        // update sets the column to NULL; with false the key is left out and any earlier value for
        // it stays.
        if (allowNull || value != null) {
            // ContentValues.put has an overload for each boxed type, so the value keeps its type
            // when stored.
            values.put(key, value);
        }
    }

    public static void putFloat(@NonNull final ContentValues values,
                                @NonNull final String key,
                                @Nullable final Float value,
                                final boolean allowNull) {
        if (allowNull || value != null) {
            values.put(key, value);
        }
    }

    public static void putInteger(@NonNull final ContentValues values,
                                  @NonNull final String key,
                                  @Nullable final Integer value,
                                  final boolean allowNull) {
        if (allowNull || value != null) {
            values.put(key, value);
        }
    }

    public static void putLong(@NonNull final ContentValues values,
                               @NonNull final String key,
                               @Nullable final Long value,
                               final boolean allowNull) {
        if (allowNull || value != null) {
            values.put(key, value);
        }
    }

    public static void putString(@NonNull final ContentValues values,
                                 @NonNull final String key,
                                 @Nullable final String value,
                                 final boolean allowNull) {
        if (allowNull || value != null) {
            values.put(key, value);
        }
    }

    /**
     * A bare null literal passed to put is ambiguous among these overloads, so callers need a
     * typed variable or a cast.
     */
    public static void put(@NonNull final ContentValues values, @NonNull final String key,
                           @Nullable final String value, final boolean allowNull) {
        putString(values, key, value, allowNull);
    }

    public static void put(@NonNull final ContentValues values, @NonNull final String key,
                           @Nullable final Boolean value, final boolean allowNull) {
        putBoolean(values, key, value, allowNull);
    }

    public static void put(@NonNull final ContentValues values, @NonNull final String key,
                           @Nullable final Integer value, final boolean allowNull) {
        putInteger(values, key, value, allowNull);
    }

    public static void put(@NonNull final ContentValues values, @NonNull final String key,
                           @Nullable final Long value, final boolean allowNull) {
        putLong(values, key, value, allowNull);
    }

    public static void put(@NonNull final ContentValues values, @NonNull final String key,
                           @Nullable final Float value, final boolean allowNull) {
        putFloat(values, key, value, allowNull);
    }
}
