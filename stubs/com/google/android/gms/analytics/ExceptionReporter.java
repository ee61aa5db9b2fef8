// Stand-in for the Google Play services analytics uncaught-exception reporter (outside SDK that
// can't be had here): it reports nothing and hands every exception to the handler it replaced.
package com.google.android.gms.analytics;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler previous, Context context) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
