package com.garlemex.core.data.parser;

/**
 * A server answer whose JSON could not be read into the expected model. Unchecked, so parsers
 * called from converters can throw it as they go.
 */
public class JSONParsingException extends RuntimeException {

    public JSONParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
