package com.garlemex.core.api.sponge;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

/**
 * Wraps a request error that reached the global Rx error handler unhandled, so the crash report
 * names it as such.
 */
final class UncaughtSpongeException extends RuntimeException {
    UncaughtSpongeException(SpongeExceptions cause) {
        super(cause);
    }
}
