package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for null-tolerant string, array and charset handling.
 */
public final class StringUtils {

    @NonNull
    public static String toStringOrEmpty(@Nullable CharSequence charSequence) {
        // A null input yields "" and never null.
        return ((charSequence == null) ? "" : charSequence.toString());
    }

    /**
     * Removes surrounding whitespaces from the string representation of an object.
     *
     * @return the given string trimmed, if not null ; null otherwise.
     */
    public static String trimToString(@Nullable Object object) {

        // Returns null both for a null object and for an object whose toString() returns null.
        if (null != object) {
            final String string = object.toString();
            if (null != string) {
                return string.trim();
            }
        }
        return null;
    }


    /**
     * As {@link StringUtils#toStringOrEmpty(CharSequence)} but with a custom default value as fallback.
     */
    public static <T> String toStringOrDefault(@Nullable T object, @Nullable String defaultValue) {
        // The default is used only for a null object; a non-null object's toString() is always
        // returned as is, even when empty.
        return object == null ? defaultValue : object.toString();
    }

    /**
     * Like {@link android.text.TextUtils#join(CharSequence, Iterable)} but this one accept null values in the collection
     *
     * @param delimiter the delimiter to use between the joined elements
     * @param collection The list to join elements.
     *
     * @return The joined string
     */
    @NonNull
    public static String joinList(@Nullable String delimiter, @Nullable List<String> collection) {
        // A null or empty list gives "". Null elements are kept and appended as the text "null",
        // e.g. "," with [a, null, b] gives "a,null,b".
        return CollectionUtils.isEmpty(collection) ? "" : joinListInternal(delimiter == null ? "" : delimiter, true, collection);
    }

    @NonNull
    private static String joinListInternal(@NonNull String delimiter, boolean shouldInsertNullValue, @NonNull List<String> collection) {
        final StringBuilder result = new StringBuilder();
        for (String aCollection : collection) {
            // Null and empty entries are dropped only when shouldInsertNullValue is false.
            if (!shouldInsertNullValue && TextUtils.isEmpty(aCollection)) {
                continue;
            }
            result.append(aCollection).append(delimiter);
        }

        // Every kept entry is followed by the delimiter, so the last one is cut off: "a,b,"
        // becomes "a,b". When nothing was appended the builder stays empty and nothing is deleted.
        int deleteIndex = result.length();
        if (deleteIndex > 0) {
            result.delete(result.length() - delimiter.length(), result.length());
        }

        return result.toString();
    }

    /**
     * Like {@link android.text.TextUtils#join(CharSequence, Iterable)} but this one accept null values in the collection
     *
     * @param delimiter the delimiter to use between the joined elements
     * @param shouldInsertNullValue Set if we should insert or ignore the empty values
     * @param values the list values to join elements.
     *
     * @return The joined string
     */
    @NonNull
    public static String joinArrayOption(@Nullable String delimiter, boolean shouldInsertNullValue, @Nullable String... values) {
        // A null delimiter joins with "", e.g. "a" and "b" give "ab".
        return ArrayUtils.isEmpty(values) ? "" : joinListInternal(delimiter == null ? "" : delimiter, shouldInsertNullValue, Arrays.asList(values));
    }

    public static String format(@Nullable String pattern, Object... arguments) {
        // With no arguments, or an empty or null pattern, the pattern is returned untouched, so a
        // literal '%' is not parsed. Locale.US keeps digits and decimal separators the same on
        // every device locale.
        return ArrayUtils.isEmpty(arguments) || TextUtils.isEmpty(pattern) ? pattern : String.format(Locale.US, pattern, arguments);
    }

    /**
     * Like {@link android.text.TextUtils#join(CharSequence, Iterable)} but this one accept null values in the collection
     *
     * @param delimiter the delimiter to use between the joined elements
     * @param values the list values to join elements.
     *
     * @return The joined string
     */
    @NonNull
    public static String joinArray(@Nullable String delimiter, @Nullable String... values) {
        // Null entries are kept, as in joinList.
        return joinArrayOption(delimiter, true, values);
    }


    /**
     * We should always use this method to be sure to decode a string with the UTF-8 encoding.
     * See we {@link StringUtils#encodeUtf8(String)}
     *
     * @param bytes the data that we should decode
     *
     * @return String result
     */
    @SuppressFBWarnings("DM_DEFAULT_ENCODING")
    @NonNull
    public static String decodeUtf8(@Nullable byte[] bytes) {

        // A null array decodes to "" rather than null.
        if (bytes == null) {
            return "";
        }
        try {
            // The charset-name overload declares a checked exception. On failure the bytes are
            // decoded below with the platform default charset.
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            final String message = "UTF-8 not available in here… Default charset is " + Charset.defaultCharset().name();
            DebugLog.logStackTrace();
        }
        return new String(bytes);
    }


    /**
     * We should always use this method to be sure to encode a string in the UTF-8 encoding.
     * See we {@link StringUtils#decodeUtf8(byte[])}
     *
     * @param text String we want ot decode in UTF-8
     *
     * @return byte[] result
     */
    @SuppressFBWarnings("DM_DEFAULT_ENCODING")
    @NonNull
    public static byte[] encodeUtf8(@Nullable String text) {

        // A null string encodes to an empty array rather than null.
        if (text == null) {
            return new byte[0];
        }
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            final String endPhrase = "TF-8 not available in here… Default charset is " + Charset.defaultCharset().name();
            final String message = "U" + endPhrase;
            DebugLog.logStackTrace();
        }

        // Reached only when UTF-8 is not available; uses the platform default charset.
        return text.getBytes();
    }

    public interface StringTransform {

        /**
         * Transform an string with a custom algo
         * @param value String to transform
         */
        String transform(String value);
    }

    /**
     * Apply on all item of an array the {@link StringTransform#transform(String)} method
     * @param transform StringTransform we want to use to transform each item
     * @param strings the items to transform
     */
    public static String[] transformAll(@NonNull StringTransform transform, @Nullable String ... strings) {
        // Works in place: the caller's array is overwritten and the same array is returned. A null
        // or empty array is returned unchanged.
        if (!ArrayUtils.isEmpty(strings)) {
            for (int i = 0;i < strings.length;i++) {
                strings[i] = transform.transform(strings[i]);
            }
        }
        return strings;
    }

    @NonNull
    public static String[] toArray(@NonNull List<String> list) {
        // The array is presized so toArray fills it instead of allocating another.
        return list.toArray(new String[list.size()]);
    }

    /**
     * Concat the 2 arrays
     *
     * @param array1 the first array
     * @param array2 the second array
     */
    public static String[] concatArrays(@NonNull String[] array1, String ... array2) {
        // When array2 is null or empty, array1 itself is returned, not a copy.
        if (ArrayUtils.isEmpty(array2)) {
            return array1;
        }
        final String[] output = new String[array1.length + array2.length];
        System.arraycopy(array1, 0, output, 0, array1.length);
        // array2 follows array1, e.g. [a, b] and [c] give [a, b, c].
        System.arraycopy(array2 , 0, output, array1.length, array2.length);
        return output;
    }

    /** Capitalize the first char of a string (upper case)
     * Returns null if the input string is empty or null.
     */
    @Nullable
    public static String capitalizeFirst(@Nullable CharSequence s) {

        // Null or empty input gives null.
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        char capitalizeChar = TextUtils.isEmpty(s) ? 0 : Character.toUpperCase(
                Character.toUpperCase(s.charAt(0))
        );


        // The first character is upper-cased and the rest is kept as it is.
        return capitalizeChar + s.toString().substring(1);
    }

    /** Remove all non ASCII char from a string. Replaces chars not in [0x1F-0x7F] by '' */
    @NonNull
    public static String removeNonAscii(@NonNull String s) {
        // Keeps U+001F through U+007F inclusive, so tab, newline and every non-ASCII char such as
        // 'é' are removed.
        return s.replaceAll("[^\u001F-\u007F]", "");
    }

    /** Returns true if any of the non-null given strings contains the first string.
     */
    public static boolean containsAny(@NonNull String s, @Nullable String ... tests) {
        boolean value = false;

        // Null entries are skipped and the loop stops at the first match. An empty s matches any
        // non-null entry, because contains("") is true.
        for(String test : tests) {
            if (test != null && test.contains(s)) {
                value = true;
                break;
            }
        }
        return value;
    }

    /**
     * Convert a value into <prefix>.<value> as <prefix>_<value>
     */
    public static final class AliasTransform implements StringTransform {

        private String prefix;

        public AliasTransform(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public final String transform(String value) {
            // Builds a column alias: prefix "t" and value "id" give "t.id as t_id".
            return this.prefix + "." + value + " as " + this.prefix + "_" + value;
        }

    }

    /**
     * Convert a value into <prefix><value>
     */
    public static final class PrefixTransform implements StringTransform {

        private String prefix;

        public PrefixTransform(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public final String transform(String value) {
            // Prefix "t" and value "id" give "tid"; no separator is added.
            return this.prefix + value;
        }

    }


}
