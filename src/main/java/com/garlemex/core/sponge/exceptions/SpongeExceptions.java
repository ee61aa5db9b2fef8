/*
 * Bundles the errors a request ended with into one unchecked error. The message joins the text of
 * every error, the first error becomes the cause, and getExceptions returns a read-only copy of
 * the list.
 */
package com.garlemex.core.sponge.exceptions;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The errors a request ended with, handed to the error callbacks and Rx subscribers at once.
 */
public class SpongeExceptions extends RuntimeException {

    @NonNull
    private final List<SpongeException> exceptions;

    public SpongeExceptions(@NonNull List<SpongeException> exceptions) {
        // An empty list gives an empty message and no cause.
        super(describe(exceptions), exceptions.isEmpty() ? null : exceptions.get(0));
        // The list is copied, so later changes to the caller's list don't show here.
        this.exceptions = Collections.unmodifiableList(new ArrayList<>(exceptions));
    }

    /** Wraps one error. */
    @NonNull
    public static SpongeExceptions singleException(@NonNull SpongeException exception) {
        return new SpongeExceptions(Collections.singletonList(exception));
    }

    /** Wraps one plain error with the given message. */
    @NonNull
    public static SpongeExceptions singleException(String message) {
        return singleException(new SpongeException(message));
    }

    @NonNull
    public final List<SpongeException> getExceptions() {
        return exceptions;
    }

    private static String describe(List<SpongeException> exceptions) {
        StringBuilder builder = new StringBuilder();
        for (SpongeException exception : exceptions) {
            // The separator goes only between entries: errors A and B give "A; B", each part being
            // that error's toString.
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(exception);
        }
        return builder.toString();
    }
}
