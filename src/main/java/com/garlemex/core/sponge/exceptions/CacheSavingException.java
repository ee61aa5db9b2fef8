package com.garlemex.core.sponge.exceptions;

/**
 * Raised when content can't be written to the cache database.
 */
public class CacheSavingException extends SpongeException {

    public CacheSavingException(String message) {
        super(message);
    }
}
