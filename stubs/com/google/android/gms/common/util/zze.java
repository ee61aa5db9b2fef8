// Stand-in for the Google Play services obfuscated clock interface zze (outside SDK that can't be
// had here): a() is the wall-clock time in milliseconds.
package com.google.android.gms.common.util;

public interface zze {
    long a();
}
