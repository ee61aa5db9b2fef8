// Stand-in for the Facebook SDK's argument checks (obfuscated Validate; outside SDK that can't be
// had here).
package com.facebook.internal;

public final class u {
    private u() {
    }

    public static void a(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }
}
