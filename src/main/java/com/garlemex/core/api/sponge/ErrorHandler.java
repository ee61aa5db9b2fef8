/*
 * Sorts uncaught throwables by type. UndeliverableException is only logged at debug level, and
 * OnErrorNotImplementedException is reported and logged as an error. Other throwables are
 * reported, wrapped in UncaughtSpongeException, when ThrowableUtils.findCause locates a
 * SpongeExceptions; otherwise they are rethrown.
 */
package com.garlemex.core.api.sponge;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import unnamed.Consumer;
import unnamed.DebugLog;
import unnamed.ErrorReporter;
import unnamed.ThrowableUtils;

public final class ErrorHandler implements Consumer<Throwable> {

    @Override
    public final void accept(Throwable ex) {
        if (ex instanceof UndeliverableException) {
            DebugLog.logDebug();
        } else if (ex instanceof OnErrorNotImplementedException) {
            ErrorReporter.report(ex);
            DebugLog.logError();
        } else {
            SpongeExceptions spongeExceptions = ThrowableUtils.findCause(ex, SpongeExceptions.class);
            if (spongeExceptions != null) {
                ErrorReporter.report(new UncaughtSpongeException(spongeExceptions));
                DebugLog.logError();
            } else {
                // Exceptions.propagate wraps checked exceptions in a RuntimeException, so accept
                // can throw them without declaring them.
                throw Exceptions.propagate(ex);
            }
        }
    }
}
