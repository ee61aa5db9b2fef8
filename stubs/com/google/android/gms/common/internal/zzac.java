// Stand-in for the Google Play services obfuscated precondition checks zzac (outside SDK that
// can't be had here).
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class zzac {
    private zzac() {
    }

    /**
     * Checks that the string is not empty.
     */
    public static String zzdr(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /**
     * Checks that the reference is not null.
     */
    public static <T> T zzw(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
