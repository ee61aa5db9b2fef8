package com.google.android.gms.analytics;

@Deprecated
public interface Logger {
    @Deprecated
    int a();

    @Deprecated
    void a(String str);

    @Deprecated
    void b(String str);

    @Deprecated
    void c(String str);

    @Deprecated
    public class LogLevel {
    }
}
