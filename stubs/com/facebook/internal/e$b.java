// Stand-in for the Facebook SDK's request code offsets (obfuscated CallbackManagerImpl.RequestCodeOffset;
// outside SDK that can't be had here).
package com.facebook.internal;

public enum e$b {
    a(0);

    private final int offset;

    e$b(int offset) {
        this.offset = offset;
    }

    /** The request code of this offset (the SDK's default base code 0xface plus the offset). */
    public final int a() {
        return 0xface + offset;
    }
}
