package com.garlemex.core.sponge.exceptions;

/**
 * Raised when content can't be read from the cache database.
 */
public class CacheLoadingException extends SpongeException {

    public CacheLoadingException(String message) {
        super(message);
    }

    public CacheLoadingException(Throwable cause) {
        super(cause);
    }
}
