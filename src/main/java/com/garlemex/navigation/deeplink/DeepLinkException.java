package com.garlemex.navigation.deeplink;

/**
 * Thrown when a link cannot be read as a link into the app (no link, or a scheme or path that
 * the app does not know).
 */
public class DeepLinkException extends Exception {

    public DeepLinkException(String message) {
        super(message);
    }
}
