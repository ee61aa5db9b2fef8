/*
 * Bridges calls from a web page's JavaScript to a Listener. Each @JavascriptInterface method
 * forwards its arguments to one Listener method. initAppDetail first asks the activity's
 * PackageManager whether the named package is installed. Until setListener supplies a listener,
 * every call is dropped.
 */
package com.garlemex.android.inapp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import unnamed.DebugLog;

public class JSAppStudioDeezerObject  {
    /**
     * Stays null until setListener runs; each bridge method checks it, so calls that arrive
     * earlier are lost without notice.
     */
    private Listener listener = null;
    private Activity activity;

    public JSAppStudioDeezerObject(Activity activity) {
        this.activity = activity;
    }

    public String getName() {
        return "Deezer";
    }

    // Checks whether the given package is installed on the device
    private boolean isInstalled(String packageName) {
        PackageManager pm = activity.getPackageManager();
        try {
            // Only whether the lookup succeeds matters; a NameNotFoundException is taken to mean
            // the package is absent.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch(PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    @JavascriptInterface
    public void initAppDetail(String packageName) {
        // The package check runs even when no listener is set, and its result is then discarded.
        boolean isInstalled = isInstalled(packageName);
        if(listener != null) {
            listener.notifyInitAppDetail(isInstalled);
        }
    }

    @JavascriptInterface
    public void goToStore(String url) {
        if(listener != null) {
            listener.openUrl(url);
        }
    }

    @JavascriptInterface
    public void back() {
        if(listener != null) {
            listener.notifyClosed();
        }
    }

    @JavascriptInterface
    public void inappInstalled() {
        if (listener != null)
        {
            listener.notifyReady();
        }
    }

    @JavascriptInterface
    public void openInapp(String appId, String appName) {
        if(listener != null) {
            listener.logEvent(appId, appName);
        }
    }

    @JavascriptInterface
    public void openApp(String packageName) {
        if(listener != null) {
            listener.launchApp(packageName);
        }
    }

    @JavascriptInterface
    public void log(String s) {
        // The message argument is ignored; only a verbose log call is made.
        DebugLog.verbose();
    }

    @JavascriptInterface
    public void webviewLoaded() {
        // Not used here
    }

    /**
     * Replacing the listener redirects all later calls; passing null makes every bridge call a
     * no-op.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the calls that the App Studio page makes through this bridge: initAppDetail,
     * goToStore, back, inappInstalled, openInapp and openApp.
     */
    public interface Listener {
        void openUrl(String url);

        void launchApp(String packageName);

        void logEvent(String appId, String appName);

        void notifyInitAppDetail(boolean installed);

        void notifyReady();

        void notifyClosed();
    }
}
