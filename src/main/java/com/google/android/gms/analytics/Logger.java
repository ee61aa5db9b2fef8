/*
 * Deprecated logging contract: a() returns an int, and three methods each take a message string.
 */
package com.google.android.gms.analytics;

@Deprecated
public interface Logger {
    @Deprecated
    int a();

    @Deprecated
    void a(String message);

    @Deprecated
    void b(String message);

    @Deprecated
    void c(String message);

    @Deprecated
    public class LogLevel {
    }
}
