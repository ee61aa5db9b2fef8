package com.garlemex.utils;

import android.support.annotation.Nullable;

/**
 * Compares dotted version numbers ("5.4.2").
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * Compares two dotted versions part by part; a missing part counts as 0 ("5.4" equals "5.4.0").
     *
     * @return 1 when {@code first} is newer, -1 when it is older, 0 when both are equal.
     * @throws VersionCompareException when a version is empty or a part is not a number.
     */
    public static int compare(@Nullable String first, @Nullable String second) throws VersionCompareException {
        final int[] a = parse(first);
        final int[] b = parse(second);
        for (int i = 0; i < Math.max(a.length, b.length); ++i) {
            final int x = i < a.length ? a[i] : 0;
            final int y = i < b.length ? b[i] : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int[] parse(@Nullable String version) throws VersionCompareException {
        if (version == null || version.isEmpty()) {
            throw new VersionCompareException("Empty version");
        }
        final String[] parts = version.split("\\.");
        final int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; ++i) {
            try {
                numbers[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                throw new VersionCompareException("Not a version: " + version);
            }
        }
        return numbers;
    }

    /** A version could not be read. */
    public static final class VersionCompareException extends Exception {
        public VersionCompareException(String message) {
            super(message);
        }
    }
}
