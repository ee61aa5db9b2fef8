/*
 * Exposes log and error methods to page JavaScript, writing each message to the app log behind a
 * "LOG JS: " or "ERROR JS: " prefix so the two levels stay distinguishable.
 */
package com.garlemex.android.inapp;

import android.webkit.JavascriptInterface;

import unnamed.LogWriter;

// Redirection of JavaScript console logs to the app log
public class JSConsoleObject {
    public JSConsoleObject(){
    }

    @JavascriptInterface
    public String getName() {
        return "console";
    }

    @JavascriptInterface
    public void log(String message) {
        LogWriter.write("LOG JS: " + message);
    }

    @JavascriptInterface
    public void error(String message) {
        LogWriter.write("ERROR JS: " + message);
    }

}
