package com.garlemex.core.sponge.exceptions;

import android.support.annotation.Nullable;

/**
 * Base of the unchecked errors raised while requesting, parsing or caching content.
 */
public class SpongeException extends RuntimeException {

    public SpongeException() {
        super();
    }

    public SpongeException(@Nullable String message) {
        super(message);
    }

    public SpongeException(@Nullable Throwable cause) {
        super(cause);
    }

    public SpongeException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
