package com.garlemex.core.sponge.exceptions;

/**
 * Raised when the cache holds an entry for the key asked for, but it is older than its time to
 * live allows.
 */
public class CacheExpiredException extends CacheLoadingException {

    public CacheExpiredException(String message) {
        super(message);
    }
}
