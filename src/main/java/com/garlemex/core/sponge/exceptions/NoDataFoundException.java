package com.garlemex.core.sponge.exceptions;

/**
 * Raised when the cache holds nothing for the key asked for.
 */
public class NoDataFoundException extends CacheLoadingException {

    public NoDataFoundException(String message) {
        super(message);
    }
}
