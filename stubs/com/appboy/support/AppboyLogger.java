// Stand-in for the Appboy SDK's logger settings (outside SDK that can't be had here).
package com.appboy.support;

public class AppboyLogger {
    /**
     * Messages below this android.util.Log level are not logged.
     */
    public static int LogLevel = 4;
}
