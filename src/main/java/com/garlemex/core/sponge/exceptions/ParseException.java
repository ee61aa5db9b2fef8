package com.garlemex.core.sponge.exceptions;

/**
 * Raised when a response can't be read into the expected objects.
 */
public class ParseException extends SpongeException {

    public ParseException(String message) {
        super(message);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }
}
